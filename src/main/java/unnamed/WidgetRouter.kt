/*
 * Opens the detail screen for a widget, chosen by its template id, and passes the mode string
 * along to the screen that opens.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct

object WidgetRouter {
    fun openWidgetDetail(context: Context, mode: String, templateId: String) {
        // Branches are checked in order and the first equal decrypted id wins; any id that matches
        // none falls through to WidgetDetailAct.
        when (templateId) {
            Strings.decrypt("") -> DesktopIslandMainActivity.launchWithExtra(context, mode)
            Strings.decrypt("") -> AirpodsMainAct.start(context, mode)
            Strings.decrypt("") -> SuperWidgetDetailAct.start(context, mode)
            else -> {
                WidgetDetailAct.startWithCode(context, mode)
            }
        }
    }
}
