/*
 * Downloads the list one item at a time: each item's onValue starts the next index, so only one
 * download runs at once. Past the last index it reports 200, at once for an empty list. onCleared
 * reports 500 and ends the chain.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Downloads [wallpapers] one after another, then tells [callback] 200, or 500 at the first failure. */
class WallpaperDownloader(
    private val activity: Activity,
    private val wallpapers: List<WallPaperBean>,
    private val callback: (Int) -> Unit
) {
    fun start() = next(0)

    private fun next(index: Int) {
        if (index >= wallpapers.size) return callback(200)
        DownloadHelper.download(activity, wallpapers[index], object : StateListener<WallPaperBean> {
            override fun onRange(ordinal: Int, rv: Int) {}
            override fun onValue(value: WallPaperBean) = next(index + 1)
            override fun onCleared() = callback(500)
        })
    }
}
