package unnamed

import android.content.Context
import java.io.File

/** Where the widgets keep their files: saved app icons and downloaded widget backgrounds; and theme wallpapers. */
object FileStorage {

    fun getIconPath(context: Context, name: String): String = File(context.filesDir, "widget_icon/$name.png").path

    fun getWidgetPath(context: Context, code: String): String = File(context.filesDir, "widget_bg/$code").path

    /** Where a desktop audio's voice and its picture are kept once downloaded. */
    fun voicePath(context: Context, voiceId: String): String = File(context.filesDir, "desktop_audio/$voiceId.voice").path

    fun iconPath(context: Context, voiceId: String): String = File(context.filesDir, "desktop_audio/$voiceId.icon").path

    /** Where a wallpaper of a theme is downloaded to. */
    fun getCachePath(context: Context, themeId: String, wpId: String): String = File(context.externalCacheDir, "theme/$themeId/$wpId").path
}
