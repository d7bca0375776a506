/*
 * Fills an Android clock widget's RemoteViews from a BaseRemoteViews base. createRemoteViews
 * inflates the widget layout. resetViews applies the bean's text colour to the date, time and
 * weekday views, loads the cover image and attaches a click intent. bindData writes the current
 * CalendarHelper values into those views. The click intent is keyed by getLayoutId and
 * getRequestCode.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ClockWidgetRemoteViews(context: Context, widgetBean: WidgetBean)
    : BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        // update runs before the reads below, so every field shown comes from the same refresh.
        CalendarHelper.update()
        remoteViews.setTextViewText(R.id.ymd, "${CalendarHelper.year}/${CalendarHelper.month}/${CalendarHelper.day}")
        remoteViews.setTextViewText(R.id.hms, "${CalendarHelper.hour}:${CalendarHelper.minute}")
        remoteViews.setTextViewText(R.id.week, CalendarHelper.week)
    }

    override fun getLayoutId(): Int {
        return 2
    }


    override fun getRequestCode(): Int {
        return 4
    }

    override fun getItemCount(): Int {
        return minuteUnit
    }

    override fun resetViews() {
        setTextColor2(R.id.hms, widgetBean.textColor)
        setTextColor2(R.id.ymd, widgetBean.textColor)
        setTextColor2(R.id.week, widgetBean.textColor)

        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // The pending intent reuses getLayoutId and getRequestCode, so changing either value
        // changes which intent this click matches.
        remoteViews.setOnClickPendingIntent(R.id.imgSet, createPendingIntent(getLayoutId(), getRequestCode()))
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_4214)
    }
}
