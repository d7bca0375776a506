/*
 * Rebuilds the photo album widget. It first styles an inflated template with the album's
 * background color and alpha, then rasterizes the template into the bg image. Next it fills one
 * image slot per photo and adds the border and the root click. The finished views are nested
 * inside an animation container layout before being pushed to AppWidgetManager. The album settings
 * come from the exec entity's stored config, or from a default chosen by the entity's code when
 * none is stored.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

/**
 * 照片影集
 */
internal class PictureAlbumWidget(appWidgetId: Int, execEntity: ExecEntity) :
    AppWidgetBase(appWidgetId, execEntity,false) {
    private val scrollLogic = PictureScrollViewLogic()

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetState: WidgetState,
        execEntity: ExecEntity
    ) {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        var pictureAICfg = execEntity.parseConfig(PictureAlbumConfig::class.java)
        // parseConfig may give null, for example when no album config was saved, so a default for
        // this widget code is used instead.
        if (pictureAICfg == null) {
            pictureAICfg = PictureAlbumConfig.forType(execEntity.code)
        }
        scrollLogic.updateBackgroundColor(root, execEntity, pictureAICfg.backgroundColor)
        scrollLogic.updateBackgroundAlpha(root, pictureAICfg.alpha)
        val rv: RemoteViews = createRemoteViews(context, R.layout.layout_widget_picture_scroll_42_1)
        rv.setImageViewBitmap(R.id.bg, WidgetUtils.createWidgetBitmap(root, execEntity))

        var index = 0
        // Only the position is used, so three photos update slots 0, 1 and 2 from the config
        // itself.
        pictureAICfg.photos.photos.forEach { photoItem ->
            scrollLogic.updateRemoteImage(rv, context, pictureAICfg, index)
            index++
        }

        // Receives both the base widget config and the album config.
        scrollLogic.updateRemoteBorder(rv, context, config, pictureAICfg)
        rv.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        val root2: RemoteViews = createRemoteViews(context, R.layout.layout_widget_anim_container_42)
        // Clearing the container first keeps repeated updates from stacking copies of the picture
        // layout inside it.
        root2.removeAllViews(R.id.flAnimationContainer)
        root2.addView(R.id.flAnimationContainer, rv)
        val appWidgetManager2 = AppWidgetManager.getInstance(context)
        appWidgetManager2.updateAppWidget(widgetId, root2)
    }
}
