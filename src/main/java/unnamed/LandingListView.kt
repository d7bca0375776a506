/*
 * Screen that receives the landing wallpaper beans once they load.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingListView : LevelSink {
    fun onDataLoaded(listBeans: ArrayList<LandingBean>)
}
