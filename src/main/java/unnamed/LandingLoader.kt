package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** Downloads the layers (images and masks) of a gravity wallpaper into the cache folder. */
class LandingLoader(config: LandingConfig) : BaseLandingLoader(config) {
    override var widgetId = 0

    fun load(bean: GravityBean) {
        widgetId = bean.id
        val dir = WallPaperModuleHelper.getCacheDir()
        bean.imageGroup?.forEachIndexed { i, group ->
            group.imgUrl?.let { downloadFile("$dir${bean.id}_$i", it, widgetId) }
            group.maskUrl?.let { downloadFile("$dir${bean.id}_${i}_mask", it, widgetId) }
        }
        finishLoading()
    }
}
