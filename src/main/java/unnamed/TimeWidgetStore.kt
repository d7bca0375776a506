/*
 * Stores one TimeWidgetsInfo as JSON under a fixed key in SPUtils' default store. Each save
 * overwrites the last one, and getTodayInfo parses it back or returns null when nothing is stored
 * or the string is empty.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** The day's content of the week widget, kept across starts. */
object TimeWidgetStore {
    private const val KEY = "widget_time_info"

    fun save(info: TimeWidgetsInfo) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(info))
    }

    fun getTodayInfo(): TimeWidgetsInfo? {
        val json = SPUtils.getInstance().getString(KEY)
        return if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, TimeWidgetsInfo::class.java)
    }
}
