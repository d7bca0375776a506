/*
 * Receives a loaded list of gravity wallpapers, in addition to LevelSink's calls.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

interface GravityListView : LevelSink {
    fun onDataLoaded(data: ArrayList<GravityBean>)
}
