/*
 * A centered popup shown after a set succeeds. onCreate colours the tv2 text and wires the close
 * icon and the confirm button: each logs a tracking event and then dismisses. onShow logs an event
 * and calls WallPaperModuleHelper.refresh(). onDismiss reports 200 to the callback unless
 * closeState is no longer 0.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.ExecInfo
import unnamed.Strings

class SettingSuccessful4DecorateDialog(
    var activity: Activity, var sceneType: SetSuccessScene, var bean: ExecInfo? = null,
    var callback: (Int) -> Unit = {},
) : BaseCenterPopupView(activity) {
    // the callback only fires on dismiss while this is 0
    var closeState = 0
    override fun onCreate() {
        super.onCreate()
        // The span building is posted to the view's queue, so it runs on a later main-thread pass
        // after onCreate returns. Each append is followed by its own foreground colour, giving
        // three differently coloured segments.
        findViewById<TextView>(R.id.tv2).post {
            SpanUtils.with(findViewById(R.id.tv2))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt(""))).append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt(""))).append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .create()
        }
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.createEventInfo(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
            dismiss()
        }

        // Both buttons end in dismiss(), so either one leads into onDismiss and the callback
        // check.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.createEventInfo(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
            dismiss()
        }
    }


    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            // The callback only ever receives 200 here, and only if closeState is still 0 when the
            // popup closes.
            callback.invoke(200)
        }

    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEventInfo(Strings.decrypt(""), Strings.decrypt(""), pageId = Strings.decrypt(""))
        )
        // The refresh runs on every show, before the user can press either button.
        WallPaperModuleHelper.refresh()
    }

    // On a 1080 px wide screen at density 3, 64 dp is 192 px, giving 888 px. getPopupWidth returns
    // the same value, so the width stays fixed at that size.
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }
}
