package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** A page of the 3D wallpapers the user set, loaded by [WallpaperRepository]; a failed load arrives as [accept]. */
interface HasSet3DListView : LevelSink {
    fun onDataLoaded(list: ArrayList<GravityBean>)
}
