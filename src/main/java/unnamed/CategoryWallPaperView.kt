/*
 * Declares the list-setting step a category wallpaper screen implements.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface CategoryWallPaperView : LevelSink {
    fun setDataList(list: ArrayList<WallPaperBean>)
}
