/*
 * Renders a home-screen widget that shows how many days are left in the year. performUpdate stores
 * the Context and redraws. The redraw inflates a layout, writes the day count into it, turns it
 * into a bitmap at the widget's size and pushes it, together with a click intent, through
 * AppWidgetManager. An EventBus subscriber redraws again on the main thread when matching device
 * status changes arrive, using the stored Context.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import android.widget.TextView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 显示剩余天数的小部件
 */
class LeftDayWidgetProvider(widgetId: Int,widgetState: ExecEntity) : AppWidgetBase(widgetId,widgetState) {

    private var context: Context? = null

    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, widgetStatus: WidgetState, execEntity: ExecEntity) {
        this.context = context
        updateWidgetView()
    }

    private fun updateWidgetView() {
        // Events that arrive before the first performUpdate find no Context, so they change
        // nothing.
        val context = this.context ?: return
        var tempView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_robot_46_1, null);
        (tempView.findViewById<TextView>(R.id.tvLeftDay)).text = MyAppWidgetHelper.getRemainingDaysOfYear().toString()
        var remoteView = RemoteViews(context.packageName, R.layout.layout_super_widget_custom_temple)
        var widgetSize = WidgetUtils.getWidgetSizeOf(context, config)
        remoteView.setImageViewBitmap(R.id.ivBg, WidgetUtils.createBitmapFromView(tempView, widgetSize[0], widgetSize[1]))
        // Request code widgetId + 1000 (widget 7 gives 1007) keeps each widget's PendingIntent
        // separate.
        remoteView.setOnClickPendingIntent(R.id.rootView, PendingIntent.getActivity(context, widgetId + 1000, WidgetUtils.getWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
        // 更新该小部件
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteView)
    }

    /**
     * 设备信息发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(deviceStatusEvent: DeviceStatusEvent) {
        for (eventType in deviceStatusEvent.statuses) {
            // If both matching statuses appear in one event, the widget is redrawn once for each
            // match.
            if (eventType == StringDecoder.decrypt("") || eventType == StringDecoder.decrypt("")) {
                updateWidgetView()
            }
        }
    }
}
