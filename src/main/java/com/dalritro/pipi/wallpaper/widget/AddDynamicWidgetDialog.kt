/*
 * A centered popup with a close image and an add text view, which onCreate wires to handlers.
 * Showing it saves a user flag and sends a tracking event. Each button sends its own event and
 * dismisses the popup. Only the add button then asks Widget4DynamicWallpaperManager to add the
 * widget, using the context the popup was built with.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 加入动态小部件弹窗
 */
class AddDynamicWidgetDialog(var mContext: Context) :
    BaseCenterPopupView(mContext) {

    override fun getMaxWidth(): Int {
        // The width cap is the screen width minus 32dp. For example, on a 1080px screen at density
        // 3 that is 1080 - 96 = 984px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(v = it) }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener { onAddClick(v = it) }
    }

    private fun onCloseClick(v: View) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        dismiss()
    }

    private fun onAddClick(v: View) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        // The popup is dismissed first, and the add request then uses the stored mContext.
        dismiss()
        Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
    }

    /**
     * 重载父类方法，弹窗展示时调用
     */
    override fun onShow() {
        super.onShow()
        // This runs on every show, so the flag is saved again each time the popup appears, before
        // the show event is tracked.
        AppUserManager.markFlagSaved()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action = Strings.decrypt("")
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_dynamic_widget
    }
}
