package com.dalritro.pipi.wallpaper.widget

/** Where a request to pin a widget came from: its PendingIntent request code and its tracking name. */
enum class AddWidgetRequestCode(val code: Int, val des: String) {
    PUSH(1, "push"),
    QUICK_ENTRY(2, "quick_entry"),
    WEEK(3, "week"),
    ICON(4, "icon")
}
