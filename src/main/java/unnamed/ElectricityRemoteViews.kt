/*
 * Widget remote views that show battery level and memory usage, each as percent text and as a
 * progress bar. A click on the image opens a pending intent built from layout id 2 and request
 * code 2.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ElectricityRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        Tag.log(StringDecoder.decode("") + CalendarHelper.getBatteryLevel(context) + StringDecoder.decode("") + CalendarHelper.getMemoryUsage())
        // The bar value is offset and scaled rather than the raw percent: 50% battery gives (0.3 +
        // 0.35) * 100 = 65, and 100% gives 100.
        val electricValue: Double =
            (0.3 + CalendarHelper.getBatteryLevel(context) * 0.7 / 100) * 100
        // Memory uses a 0.4 offset with the same 0.7 scale, so 60% gives (0.4 + 0.42) * 100 = 82;
        // toInt drops any fraction.
        val memoryValue: Double =
            (0.4 + CalendarHelper.getMemoryUsage() * 0.7 / 100) * 100
        // CalendarHelper is queried anew for each use, so the text and the bar come from separate
        // readings.
        remoteViews.setTextViewText(
            R.id.widgetElectricityTextView,
            "${CalendarHelper.getBatteryLevel(context)}%"
        )
        remoteViews.setProgressBar(
            R.id.widgetElectricityProgressBar,
            100,
            electricValue.toInt(),
            false
        )
        remoteViews.setTextViewText(
            R.id.widgetMemoryTextView,
            "${CalendarHelper.getMemoryUsage()}%"
        )
        remoteViews.setProgressBar(
            R.id.widgetMemoryProgressBar,
            100,
            memoryValue.toInt(),
            false
        )
    }

    override fun resetViews() {
        val pendingIntent: PendingIntent = createPendingIntent(getLayoutId(), getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun getItemCount(): Int {
        // The item count is ten minuteUnit steps from the base class.
        return 10 * minuteUnit
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongtiankongren_22_1)
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun getRequestCode(): Int {
        return 2
    }
}
