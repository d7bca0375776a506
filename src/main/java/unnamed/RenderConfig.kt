package unnamed

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject

object RenderConfig {
    /** What a [WallpaperRenderer] draws: the gravity wallpaper's render settings and its theme. */
    class ThemeCallbacks(val render: RenderObject, val theme: ThemesListObject) {
        companion object {
            @JvmStatic
            fun buildConfig(render: RenderObject, theme: ThemesListObject) = ThemeCallbacks(render, theme)
        }
    }
}
