/*
 * Listener that receives the loaded wallpaper list and also extends LevelSink.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback:LevelSink {
    fun onWallPapersLoaded(wallPapers: ArrayList<WallPaperBean>)
}
