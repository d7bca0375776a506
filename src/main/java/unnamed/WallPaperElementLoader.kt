/*
 * Downloads every element image of a landing group into the app cache directory and then finishes
 * loading. A missing group sets the load state to -1 instead. Only the first download error is
 * forwarded to the base loader.
 */
package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

class WallPaperElementLoader(override val widgetId: Int, qh: LandingConfig) : BaseLandingLoader(qh) {
    private var shouldRetry = true
    private var cacheDir = WallPaperModuleHelper.getAppCacheDirPath()

    private fun downloadElements(bean: LandingElementGroupBean) {
        for (ele in bean.elements) {
            // The target path is the cache dir, then materialNo, then a decrypted suffix. The `!!`
            // throws if an element or its imgUrl is null.
            downloadFile("$cacheDir${ele!!.materialNo}${Strings.decrypt("")}", ele.imgUrl!!, widgetId)
        }
    }

    fun loadElements(bean: LandingElementGroupBean?) {
        if (bean == null) {
            loadState().setState(-1)
            return
        }
        downloadElements(bean)
        finishLoading()
    }

    override fun onError(gd: DownloadTaskInfo?, e: Throwable?) {
        // only the first error is passed on
        if (shouldRetry) {
            // The flag is never set back to true, so later errors are dropped for the life of this
            // loader.
            shouldRetry = false
            super.onError(gd, e)
        }
    }
}
