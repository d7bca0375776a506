package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Strings

class AppHotListWidget : BaseAppWidget() {

    /** The quick-entry taps (subjects, history, search, collection, change, image) by the code their PendingIntents carry. */
    enum class EventType(val code: Int) {
        CLICK_SUBJECT(1), CLICK_RECORDING(2), CLICK_SEARCH(3), CLICK_COLLECTION(4), CLICK_CHANGE(5), CLICK_IMG_LAYOUT(6)
    }

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = Strings.decrypt("")
        }
    }
}
