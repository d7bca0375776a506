/*
 * Shows a centered hint popup: the close image only dismisses it, while the confirm text dismisses
 * it and then calls the optional listener.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class FirstSetWallpaperDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId()=R.layout.layout_dialog_first_set_wallpaper_hint

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgFirstSetWallPaperClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvFirstSetWallPaperSure).setOnClickListener {
            dismiss()
            clickListener?.onClick()
        }
    }

    interface ClickListener{
        fun onClick()
    }

    var clickListener: ClickListener?=null
    /**
     * Returns this same dialog so the listener can be attached while building it; with no listener
     * set, confirm only dismisses.
     */
    fun withClickListener(clickListener: ClickListener)=this.also {
        this.clickListener=clickListener
    }
}
