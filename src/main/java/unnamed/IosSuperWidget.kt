/*
 * Draws a widget by inflating a local layout, snapshotting it into a bitmap, and pushing that
 * bitmap into RemoteViews with a tap target on each icon. The icons are bound to several
 * WidgetUtils intents. performUpdate stores the Context that updateWidget needs, so redraws do
 * nothing until the first update has run. After that, matching device status events received on
 * the main thread also trigger a full redraw.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.wallpaper.tactile.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IosSuperWidget(
    widgetId: Int,
    entity: ExecEntity,
) : AppWidgetBase(widgetId, entity) {

    private var context: Context? = null
    private val viewHelper = ViewSnapshot()

    /**
     * Each status key in the event that matches a listed key causes its own redraw, so several
     * matching keys in one event redraw several times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        event.statuses.forEach { key ->
            when (key) {
                StringDecoder.decrypt("") -> updateWidget()
                StringDecoder.decrypt("") -> updateWidget()
                StringDecoder.decrypt("") -> updateWidget()
                StringDecoder.decrypt("") -> updateWidget()
            }
        }
    }

    override fun performUpdate(
        context: Context,
        manager: AppWidgetManager,
        state: WidgetState,
        entity: ExecEntity
    ) {
        this.context = context
        updateWidget()
    }

    private fun updateWidget() {
        // The context is null until performUpdate has run once; until then the redraw returns
        // without touching the widget.
        val context = context ?: return
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_super_widget_ios_46_1, null)

        viewHelper.capture(view)

        val remoteViews =
            createRemoteViews(context, R.layout.layout_super_widget_ios_46_1)
        // The whole inflated view, rendered with this widget's config, becomes the background
        // image.
        remoteViews.setImageViewBitmap(
            R.id.ivBg,
            WidgetUtils.createWidgetBitmap(view, config)
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivAlbum,
            widgetId,
            WidgetUtils.getGalleryIntent()
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivCamera,
            widgetId,
            WidgetUtils.getSettingsIntent()
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivSetting,
            widgetId,
            WidgetUtils.getDefaultAppIntent()
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivWechat,
            widgetId,
            WidgetUtils.getWidgetConfigIntent()
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivWechatScan,
            widgetId,
            WidgetUtils.getHomeLauncherIntent()
        )
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivAlipayScan,
            widgetId,
            WidgetUtils.getDataViewIntent()
        )
        // The root tap target gets widgetId + 1000 instead of the widgetId the icons use, for
        // example 7 becomes 1007.
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.rootView,
            widgetId + 1000,
            WidgetUtils.getWidgetLauncherIntent()
        )
        // Pushes the assembled RemoteViews to the host for this widget id, replacing what it
        // showed before.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }
}
