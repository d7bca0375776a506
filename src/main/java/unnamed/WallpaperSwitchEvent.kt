package unnamed

/** The video wallpaper's sound was switched on or off. */
class WallpaperSwitchEvent
