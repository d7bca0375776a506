/*
 * Contract for a home screen view that receives a wallpaper list and a daily recommendation.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface HomeView : LevelSink {
    fun showWallPapers(wallPapers: ArrayList<WallPaperBean>)
    fun showDayRecommend(info: HomeDayRecommendInfo)
}
