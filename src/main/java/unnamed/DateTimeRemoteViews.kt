/*
 * Fills a widget layout with the date, the hour:minute time and the weekday from the shared
 * CalendarHelper, tints all three text views with the bean's text color, loads the bean's cover
 * image and attaches a pending intent to that image.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DateTimeRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongtiankongren_42_1)
    }

    override fun resetViews() {
        setTextColor(R.id.ymd, widgetBean.textColor)
        setTextColor(R.id.hms, widgetBean.textColor)
        setTextColor(R.id.week, widgetBean.textColor)
        setCoverImage(widgetBean.coverUrl, R.id.imgSet)
        // The layout id and request code returned below are passed in to build this intent;
        // request code 4 keeps it apart from the day widget, which also uses layout id 2.
        val pendingIntent = createPendingIntent(getLayoutId(), getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun bindData() {
        val calendarHelper = CalendarHelper
        // Called before any CalendarHelper field is read below.
        calendarHelper.getRuleCalendarHelper()
        remoteViews
            .setTextViewText(R.id.ymd, "${calendarHelper.year}.${calendarHelper.month}.${calendarHelper.day}")
        remoteViews
            .setTextViewText(R.id.hms, "${calendarHelper.hour}:${calendarHelper.minute}")
        remoteViews.setTextViewText(R.id.week, calendarHelper.week)
    }

    override fun getLayoutId(): Int = 2

    override fun getItemCount(): Int = 5

    override fun getRequestCode(): Int = 4

}
