/*
 * Renders an iOS-style super widget by inflating a regular view, letting the background binder
 * style it, and snapshotting it into a bitmap on the RemoteViews. Each icon is then wired to its
 * own launch intent before the result goes to AppWidgetManager. performUpdate must run first
 * because it stores the context that refreshWidget needs. After that, device status events on the
 * main thread can rebuild the widget without a new update call.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 苹果风格超级组件
 */
internal class IosSuperWidget2(appWidgetId: Int, execEntity: ExecEntity) : AppWidgetBase(appWidgetId, execEntity) {
    /**
     * Stays null until performUpdate runs, and it holds the context that event-driven refreshes
     * reuse later.
     */
    private var context: Context? = null
    //背景渲染
    private val bgRenderer = QuasiObjectWidgetBinder()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Each matching status triggers its own refresh, so a list with several matches rebuilds
        // the widget more than once.
        event.statuses.forEach {
            if (it == StringDecoder.decrypt("") || it ==  StringDecoder.decrypt("")) {
                refreshWidget()
            }
        }
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetState: WidgetState,
        execEntity: ExecEntity
    ) {
        this.context = context
        this.refreshWidget()
    }

    private fun refreshWidget() {
        // Drops events that arrive before the first performUpdate, since no context is stored yet.
        val context = this.context ?: return
        // Inflated without a parent only so it can be drawn into a bitmap, because RemoteViews
        // cannot host this view tree directly.
        val root = LayoutInflater.from(context).inflate(R.layout.view_super_widget_ios_quaiobject_46_1, null)
        bgRenderer.bind(root)
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_ios_quaiobject_46_1)
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetUtils.createWidgetBitmap(root, config))

        WidgetUtils.build(remoteViews, context, R.id.ivAlbum, widgetId, WidgetUtils.getGalleryIntent())
        WidgetUtils.build(remoteViews, context, R.id.ivCamera, widgetId, WidgetUtils.getSettingsIntent())
        WidgetUtils.build(remoteViews, context, R.id.ivSetting, widgetId, WidgetUtils.getDefaultAppIntent())
        WidgetUtils.build(remoteViews, context, R.id.ivWechat, widgetId, WidgetUtils.getWidgetConfigIntent())
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivTel,
            widgetId,
            WidgetUtils.getTelIntent()
        )

        WidgetUtils.build(
            remoteViews,
            context,
            R.id.ivDouyin,
            widgetId,
            WidgetUtils.getLaunchIntentForPackage(AppEnum.DOU_YIN.appPackage)
        )
        // The root click uses widgetId plus 1000, so its id differs from the icon buttons above,
        // which all pass widgetId unchanged.
        WidgetUtils.build(
            remoteViews,
            context,
            R.id.rootView,
            widgetId + 1000,
            WidgetUtils.getWidgetLauncherIntent()
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
