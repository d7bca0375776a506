package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A page of the user's wallpapers loaded by [WallpaperRepository]; a failed load arrives as [accept]. */
interface HasSetListView : LevelSink {
    fun onDataLoaded(data: ArrayList<WallPaperBean>)
}
