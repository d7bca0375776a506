package unnamed

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType

/** The counted kind of a successful set, from its [SetSuccessScene] code; other scenes count only in the total. */
object WallpaperTypeMapper {
    fun fromCode(code: Int): WallpaperEnumType = when (SetSuccessScene.values().getOrNull(code)) {
        SetSuccessScene.DYNAMIC_WALLPAPER -> WallpaperEnumType.VideoWallpaper
        SetSuccessScene.CHARGE_ANIM -> WallpaperEnumType.ChargeWallpaper
        SetSuccessScene.DECORATE_WALLPAPER -> WallpaperEnumType.DecorateWallpaper
        SetSuccessScene.DESKTOP_THEME -> WallpaperEnumType.ThemeWallpaper
        else -> WallpaperEnumType.AllWallpaper
    }
}
