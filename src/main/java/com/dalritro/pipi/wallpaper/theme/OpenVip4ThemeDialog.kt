/*
 * Bottom popup that shows a theme's author photo and name. Its close button dismisses it, and its
 * VIP button sends an EventHelper through EventDispatcher2 and then closes.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper

import kotlinx.android.synthetic.main.dialog_open_vip_for_theme.view.*

import unnamed.EventDispatcher2
import unnamed.ImageLoader

/**
 *
 * 对话框
 * 主题为 VIP 主题时弹出此对话框
 */
class OpenVip4ThemeDialog(var mContext: Context, var themeBean: ThemeBean) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.dialog_open_vip_for_theme

    override fun onCreate() {
        super.onCreate()

        // A null author, photo url or name skips that part, leaving the layout's defaults.
        themeBean.run {
            author?.let { au ->
                au.headUrl?.let { ImageLoader.with(mContext).load(it).into(imgAuthorPhoto) }
                au.name?.let { tvAuthorName.text = it }
            }
        }


        imgClose.setOnClickListener {
            dismiss()
        }
        tvGrantVip.setOnClickListener {
            // Dispatches with the dialog's context before dismissing.
            EventDispatcher2.dispatch(mContext, EventHelper())
            dismiss()
        }
    }

}
