package unnamed

/** The result of a wallpaper set (type 2: the couple wallpaper). */
class SetWallpaperEvent(val isSuccess: Boolean = true, val type: Int = 0)
