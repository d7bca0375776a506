package unnamed

import android.content.Context
import java.io.File

/** Where the widgets keep their files: saved app icons and downloaded widget backgrounds. */
object FileStorage {

    fun getIconPath(context: Context, name: String): String = File(context.filesDir, "widget_icon/$name.png").path

    fun getWidgetPath(context: Context, code: String): String = File(context.filesDir, "widget_bg/$code").path
}
