package unnamed

import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean

/** Fetches a touch wallpaper's images into the cache folder, then hands the bean to [callback]. */
class DetailLoader(
    private val bean: TouchWallpaperBean,
    callback: PayCallback2<TouchWallpaperBean, TouchWallpaperBean>
) : BaseLandingLoader(object : LandingConfig {
    override fun onSuccess(id: Int) = callback.onSuccess(bean)
    override fun onFailure(id: Int) = callback.onFailure(bean)
}) {
    override val widgetId = 0

    fun execute() {
        bean.imageGroup?.forEachIndexed { i, image ->
            if (image.imgUrl.isNotEmpty()) downloadFile(TouchWallpaperHelper.imagePath(bean, i), image.imgUrl, widgetId)
        }
        finishLoading()
    }
}
