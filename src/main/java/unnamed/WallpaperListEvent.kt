package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Wallpapers picked to join the rotating set that is being edited. */
class WallpaperListEvent(val wallpapers: ArrayList<WallPaperBean>)
