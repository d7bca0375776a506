/*
 * TextClock for widgets that sets its text from the current time as soon as it is constructed,
 * using the format that matches the 12 or 24 hour setting and the clock's time zone. It also adds
 * a per-instance view lookup cache that subclasses can override.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.TextClock
import java.util.Calendar
import java.util.TimeZone

/**
 * 自定义TextClock 用于小部件
 */
open class WidgetTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : TextClock(context, attrs, defStyle) {

    init {
        updateTimeText()
    }

    /**
     * 按当前的时间格式立即刷新显示的时间
     */
    private fun updateTimeText() {
        val is24 = is24HourModeEnabled
        var format: CharSequence? = format24Hour
        val format12: CharSequence? = format12Hour
        // With neither format set, the text is left as it is.
        if (format == null && format12 == null) {
            return
        }
        // Example: 24-hour mode with no 24-hour format uses the 12-hour one; 12-hour mode uses the
        // 12-hour format if set, else keeps the 24-hour one.
        if (is24 && format == null) {
            format = format12
        } else if (!is24 && format12 != null) {
            format = format12
        }
        // timeZone is a zone ID string; when it is null the device's default zone is used.
        val calendar = if (timeZone != null) {
            Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            Calendar.getInstance()
        }
        calendar.timeInMillis = System.currentTimeMillis()
        text = DateFormat.format(format, calendar)
    }

    /**
     * view缓存池
     */
    private val viewCache = mutableMapOf<Int, View?>()

    open fun <T : View?> findCachedViewById(id: Int): T? {
        // Only found views are cached; misses return null and are looked up again. Entries stay
        // until clearViewCache.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view as T
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
