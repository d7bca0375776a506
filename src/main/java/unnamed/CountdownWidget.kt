/*
 * Shows the number of days left in the year as a bitmap-backed widget. performUpdate stores the
 * context and draws; afterwards a DeviceStatusEvent holding the matching status name redraws it on
 * the main thread. Before performUpdate, updateWidget returns without drawing.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 倒计时小组件。
 *
 * 将剩余天数渲染为图片并刷新小组件。
 */
class CountdownWidget(widgetId: Int, entry: ExecEntity) : AppWidgetBase(widgetId, entry) {
    
    /**全局 Context 引用 ，用于主线程收到 EventBus 事件后刷新 RemoteViews */
    private var context: Context? = null

    /**
     * 主线程收到设备状态变更消息，匹配时刷新小组件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // updateWidget runs once per matching entry, so a name repeated in statuses redraws more
        // than once.
        for (chrName in event.statuses) {
            if (chrName == StringDecoder.decode("")) {
                updateWidget()
            }
        }
    }

    private fun updateWidget() {
        val ctx = context ?: return

        LayoutInflater.from(ctx).inflate(R.layout.view_super_widget_mianchaodahai_46_1, null).apply {
            // The label is a decoded prefix followed by the days remaining, computed fresh on each
            // redraw.
            findViewById<TextView>(R.id.tvLeftDay).text = "${StringDecoder.decode("")}${MyAppWidgetHelper.getRemainingDaysOfYear()}"
        }.also { view ->
            createRemoteViews(ctx, R.layout.layout_super_widget_mianchaodahai_46_1).apply {
                // The first two entries of this size are passed as the bitmap dimensions.
                val size = WidgetUtils.getWidgetSizeOf(ctx, config)
                setImageViewBitmap(
                    R.id.ivBg,
                    WidgetUtils.createBitmapFromView(view, size[0], size[1])
                )
                // A tap opens the launcher intent; request code 1000 + widgetId keeps it apart
                // from other widgets' intents.
                setOnClickPendingIntent(
                    R.id.rootView, 
                    PendingIntent.getActivity(ctx, 1000 + widgetId, WidgetUtils.getWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
                )

                AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, this)
            }
        }
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        mode: ExecEntity
    ) {
        this.context = context
        updateWidget()
    }
}
