/*
 * Widget provider that draws a remaining-days-of-year view into a bitmap and sets it as the widget
 * background. performUpdate stores the context and redraws. Later DeviceStatusEvent messages,
 * delivered on the main thread, redraw with that stored context when a changed status equals the
 * decoded key.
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

class SuperWidgetProvider(widgetId: Int, entity: ExecEntity) : AppWidgetBase(widgetId, entity) {
    /**
     * Null until performUpdate runs, so events that arrive earlier do nothing.
     */
    private var context: Context? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Each matching entry triggers its own refresh, so a duplicate in statuses redraws twice.
        for (changedItem in event.statuses) {
            if (changedItem == StringDecoder.decode("")) refreshWidget()
        }
    }

    private fun refreshWidget() {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.view_super_widget_weiniwu_46_1, null)
            val tvLeftDay: TextView = view.findViewById(R.id.tvLeftDay)
            tvLeftDay.text = MyAppWidgetHelper.getRemainingDaysOfYear().toString()
            val views = createRemoteViews(it, R.layout.layout_super_widget_weiniwu_46_1)
            val sizes = WidgetUtils.getWidgetSizeOf(it, config)
            // The inflated view is never attached to a parent; it is only drawn to a bitmap at the
            // size WidgetUtils reports for this widget's config.
            views.setImageViewBitmap(R.id.ivBg, WidgetUtils.createBitmapFromView(view, sizes[0], sizes[1]))
            // Request code widgetId + 1000 gives each widget its own launcher pending intent.
            views.setOnClickPendingIntent(R.id.rootView, PendingIntent.getActivity(it, widgetId + 1000, WidgetUtils.getWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
            // Updates through AppWidgetManager directly with widgetId instead of through
            // pushUpdate.
            AppWidgetManager.getInstance(it).updateAppWidget(widgetId, views)
        }
    }

    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, state: WidgetState, entity: ExecEntity) {
        this.context = context
        refreshWidget()
    }
}
