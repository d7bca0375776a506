/*
 * Receives a loaded wallpaper list together with a tag string.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * Description: 壁纸列表加载完成回调
 *
 */
interface WallPaperListCallback2 : PopupHost {
    fun onWallPapersLoaded(wallPapers: ArrayList<WallPaperBean>, tag: String)
}
