/*
 * Receives a list of wallpaper beans to show, on top of LevelSink's callbacks.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperView : LevelSink {
    fun showWallpapers(list: ArrayList<WallPaperBean>)
}
