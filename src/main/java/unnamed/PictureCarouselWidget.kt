/*
 * Shows a photo carousel widget. Each redraw displays the next photo of the first album in the
 * widget's picture config, or a placeholder picked by widget type when that album is empty.
 * performUpdate cancels the DelayedTask, stores the context, resets photoIndex to -1, draws once
 * and schedules the timer; the timer callback redraws through updateWidgetView. Each redraw
 * inflates a size-specific layout and sets the image and border. It then renders the view into a
 * rounded bitmap sized for the widget and pushes it with a root tap intent.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import java.util.ArrayList

class PictureCarouselWidget(
    widgetId: Int,
    entity: ExecEntity,
) : AppWidgetBase(widgetId, entity, false) {

    private var context: Context? = null
    /**
     * Starts at -1 so the first advance lands on index 0.
     */
    private var photoIndex = -1
    private val pollingTimer = DelayedTask(object : DelayedTask.Callback2 {
        override fun call() {
            updateWidgetView()
        }
    })

    private fun updateWidgetView() {
        // Before performUpdate has stored a context, a timer tick does nothing.
        val context = context ?: return
        // Categories other than the two listed fall back to the 22 layout.
        val view =
            LayoutInflater.from(context).inflate(
                when (config.category) {
                    StringDecoder.decrypt("") -> R.layout.view_widget_picture_carousel_42_1
                    StringDecoder.decrypt("") -> R.layout.view_widget_picture_carousel_44_1
                    else -> R.layout.view_widget_picture_carousel_22_1
                }, null
            )

        // When parsing the stored config yields null, a default config for this widget code is
        // used.
        val pictureConfig = config.parseConfig(PictureConfig::class.java)
            ?: PictureConfig.forType(config.code)
        // The timer delay is reset from the config on every redraw, not only at setup.
        pollingTimer.setDelayMillis(pictureConfig.pollingInterval.interval)
        val photosList: ArrayList<MultiPhotoListBean> =
            pictureConfig.photos.photos

        // Only the first album is shown; with no albums the photo list is empty and the
        // placeholder branch runs.
        val photos: List<MultiPhotoBean> =
            if (photosList.isNotEmpty()) {
                photosList[0].photos
            } else {
                emptyList()
            }

        if (photos.isNotEmpty()) {
            //有图
            try {
                // Wraps around: with 3 photos the index goes -1→0→1→2→0. An index left past the
                // end by a shrunken list also resets to 0.
                if (photoIndex + 1 >= photos.size) {
                    photoIndex = 0
                } else {
                    photoIndex++
                }
                val ivBg = view.findViewById<ImageView>(dev.utils.R.id.image)
                val widgetImg = photos[photoIndex].fileUrl

                WidgetUtils.loadImageIntoView(
                    widgetImg,
                    ivBg
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            //无图
            val image = view.findViewById<ImageView>(dev.utils.R.id.image)
            // The placeholder is picked by widget code; any code not listed gets the default
            // image.
            image?.setImageResource(
                when (config.code) {
                    //宫格
                    WidgetType.Picture_Carousel_Normal_42.code -> R.mipmap.nyp9o2
                    WidgetType.Picture_Carousel_Normal_44.code -> R.mipmap.nyp99u
                    //模板
                    WidgetType.Picture_Loving_Couple_22.code, WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.ny3xsc
                    WidgetType.Picture_Polaroid_44.code -> R.mipmap.ny3xnh
                    WidgetType.Picture_Film_44.code -> R.mipmap.ny3xec
                    WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.nyzm1_
                    WidgetType.Picture_National_Day_44.code -> R.mipmap.ny3xch
                    WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.ny3xjy
                    WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code, WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.ny3x5b
                    WidgetType.Picture_Christmas_Tassel_22.code, WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.ny3xbw
                    WidgetType.Picture_Christmas_Cute_22.code, WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.ny3xi_
                    WidgetType.Picture_Christmas_Boy_22.code, WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.ny3x1_
                    WidgetType.Picture_Christmas_Photos_Frame_22.code, WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.ny3xzm
                    else -> R.mipmap.nyp9gf
                }
            )
        }

        //设置边框
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // The border image depends on the config and the border name stored in the picture config.
        PictureResourceHelper.setBorderImage(
            ivBorder,
            config,
            pictureConfig.border.borderBean.borderName
        )

        // The remote template follows the same category mapping as the inflated layout above.
        val widgetTemplet = when (config.category) {
            StringDecoder.decrypt("") -> R.layout.layout_widget_custom_remote_temple_42
            StringDecoder.decrypt("") -> R.layout.layout_widget_custom_remote_temple_44
            else -> R.layout.layout_widget_custom_remote_temple_22
        }

        val remoteViews =
            createRemoteViews(context, widgetTemplet)

        // The first two entries are used as the bitmap's width and height.
        val widgetSizeOf = WidgetUtils.getWidgetSizeOf(context, config)

        //圆角
        val bitmap =
            WidgetUtils.createRoundedBitmap(view, widgetSizeOf[0], widgetSizeOf[1])
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)

        // A tap anywhere on the widget fires the pending intent built for this widget id.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    override fun performUpdate(
        context: Context,
        manager: AppWidgetManager
        ,
        state: WidgetState,
        entity: ExecEntity
    ) {
        // Cancels any pending tick so an earlier schedule cannot redraw alongside the new one.
        pollingTimer.cancel()
        this.context = context
        // Restarts the carousel from the first photo on every full update.
        photoIndex = -1
        updateWidgetView()
        // Scheduled after the first draw, which has already set the delay from the config.
        pollingTimer.schedule()
    }
}
