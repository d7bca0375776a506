/*
 * View that receives the wallpaper list to show and also acts as a LevelSink.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListView : LevelSink {
    fun setWallPapers(wallPapers: ArrayList<WallPaperBean>)
}
