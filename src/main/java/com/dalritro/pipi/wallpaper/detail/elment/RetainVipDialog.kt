/*
 * A centered popup, capped at 312 dp wide, with a close image and a text button. Each of the two
 * controls tracks its own event, calls callback.onConfirm and then dismisses, so both controls
 * lead to the same callback. onShow tracks one more event after the base class has handled the
 * show.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 挽留会员弹窗
 */
class RetainVipDialog(
    activity: Activity,
    callback: Callback2
) : BaseCenterPopupView(activity) {


    /**
     * The click handlers read this property when a click happens, so reassigning it changes which
     * callback they reach.
     */
    var callback: Callback2 = callback;
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""), EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
            // The callback runs before dismiss.
            callback.onConfirm()
            dismiss()
        }

        contentView.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""), EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
            callback.onConfirm()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_vip
    /**
     * The width is converted with the current screen density, for example 312 dp becomes 936 px at
     * a density of 3.0.
     */
    override fun getMaxWidth(): Int = ConvertUtils.dp2px(312F)
    override fun onShow() {
        super.onShow()
        // The third parameter keeps its default value
        EventTracker3.track(Strings.decrypt(""), EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), position = Strings.decrypt("")))
    }

    /**
     * Both controls call onConfirm, so the caller cannot tell which one was used.
     */
    interface Callback2 {
        fun onConfirm()
    }

    var activity: Activity = activity

}
