/*
 * Popup host that is told when a wallpaper list finishes loading.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListListener : PopupHost {
    /**
     * 加载数据完成
     */
    fun onWallPapersLoaded(list: ArrayList<WallPaperBean>)
}
