package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** Fetches the elements of a magic wallpaper into the element folder, then tells [config] with the bean's id. */
class MagicPresenter(private val config: LandingConfig) {

    fun bindBean(bean: MagicBean) {
        object : BaseLandingLoader(config) {
            override val widgetId = bean.id
        }.run {
            val dir = WallPaperModuleHelper.getCacheSubDirPath()
            bean.elementGroup.forEach { downloadFile("$dir${it.materialNo}${Strings.decrypt("")}", it.imgUrl.orEmpty(), widgetId) }
            finishLoading()
        }
    }
}
