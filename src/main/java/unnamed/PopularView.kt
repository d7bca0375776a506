/*
 * Receives the popular recommendation bean, on top of what LevelSink requires.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

interface PopularView : LevelSink {
    fun showPopularRecommend(popularRecommend: PopularRecommendBean)
}
