package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct

object WidgetRouter {
    fun openWidgetDetail(context: Context, mode: String, templateId: String) {
        when (templateId) {
            wx1.戓咠咠戓咠咠娯娯("") -> DesktopIslandMainActivity.start(context, mode)
            wx1.戓咠咠戓咠咠娯娯("") -> AirpodsMainAct.start(context, mode)
            wx1.戓咠咠戓咠咠娯娯("") -> SuperWidgetDetailAct.start(context, mode)
            else -> {
                WidgetDetailAct.launcher.launch(context, mode)
            }
        }
    }
}
