/*
 * Asks the user to confirm applying a multiclass wallpaper in a centered popup. The companion show
 * method builds it with dismissal by outside touch and back press turned off, so the popup closes
 * through its buttons. Close and cancel both run the close callback, and apply runs the use
 * callback. Each button runs its callback before dismissing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogHelper

class MakeSure4UseMulticlassWallpaperDialog(var activity: Activity, var closeCallBack:()->Unit, var useCallback:()->Unit)
    : BaseCenterPopupView(activity) {
    override fun getImplLayoutId()=R.layout.dialog_make_sure_use_multiclass_wallpaper

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            closeCallBack()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeCallBack()
            dismiss()
        }
        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            useCallback()
            dismiss()
        }
    }

    /**
     * Width cap is the screen width minus 48dp; for example, 1080px at density 3 gives 1080 - 144
     * = 936px.
     */
    override fun getMaxWidth()=ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(32f+16f)

    companion object{
        fun show(activity: Activity, closeCallBack: () -> Unit, useCallback: () -> Unit) {
            DialogHelper.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(MakeSure4UseMulticlassWallpaperDialog(activity, closeCallBack, useCallback))
                    .show()

        }
    }
}
