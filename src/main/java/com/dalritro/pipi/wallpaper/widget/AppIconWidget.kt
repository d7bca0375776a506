/*
 * Gives the base provider a bean marked with a fixed code for each widget id, and sends a tracking
 * event when instances are removed.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 应用图标组件
 */
class AppIconWidget : BaseAppWidget() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // The base deletion handling runs first, then one event goes out per call, however many
        // ids it carries.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action = Strings.decrypt(""),
                content = Strings.decrypt("")
            )
        )
    }

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = Strings.decrypt("")
        }
    }
}
