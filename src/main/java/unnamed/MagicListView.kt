/*
 * Screen that receives the magic wallpaper beans once they load.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

interface MagicListView : LevelSink {
    fun onListLoaded(dataList: ArrayList<MagicBean>)
}
