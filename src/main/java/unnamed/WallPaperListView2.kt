/*
 * Extends LevelSink with a callback that receives wallpaper beans to show.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListView2 : LevelSink {
    fun showWallPapers(data: ArrayList<WallPaperBean>)
}
