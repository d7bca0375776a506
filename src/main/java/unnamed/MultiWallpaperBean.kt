package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** The rotating set of video wallpapers and the one playing now. */
class MultiWallpaperBean {
    var wallPapers: ArrayList<WallPaperBean> = arrayListOf()
    var currentIndex = 0
}
