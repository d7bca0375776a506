package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** The day's content of the icon widget, kept across starts. */
object IconWidgetStore {
    private const val KEY = "widget_icon_time_info"

    fun save(info: TimeWidgetsInfo) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(info))
    }
}
