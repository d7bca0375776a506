package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/** Fetches a landing wallpaper's source image into the cache folder, then tells [config] with the landing's id. */
class ElementPreloader(config: LandingConfig) : BaseLandingLoader(config) {
    override var widgetId = 0

    fun preload(bean: LandingBean) {
        widgetId = bean.id
        bean.sourceImage?.let { downloadFile("${WallPaperModuleHelper.getAppCacheDirPath()}${bean.id}${Strings.decrypt("")}", it, widgetId) }
        finishLoading()
    }
}
