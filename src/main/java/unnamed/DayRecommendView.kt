/*
 * Declares how a screen receives the loaded day-recommendation list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

interface DayRecommendView : LevelSink {
    fun onDayListLoaded(result: DayRecommendListBean)
}
