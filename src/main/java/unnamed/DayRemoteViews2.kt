/*
 * Fills a widget layout with CalendarHelper's day text, tints that view and two others with the
 * bean's text color, loads the cover image and attaches a pending intent to it.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayRemoteViews2(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_223)
    }

    override fun bindData() {
        val calendarHelper = CalendarHelper
        calendarHelper.getRuleCalendarHelper()
        remoteViews.setTextViewText(R.id.day, calendarHelper.dayText)
    }

    override fun resetViews() {
        setTextColor(R.id.tv1, widgetBean.textColor)
        setTextColor(R.id.tv2, widgetBean.textColor)
        setTextColor(R.id.day, widgetBean.textColor)
        setCoverImage(widgetBean.coverUrl, R.id.imgSet)

        // Uses layout id 2 like the date-time widget, but request code 2 instead of 4.
        val pendingIntentLaunch = createPendingIntent(getLayoutId(), getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntentLaunch)

    }

    override fun getLayoutId(): Int = 2

    override fun getRequestCode(): Int = 2

    /**
     * Unlike the date-time widget's fixed 5, the item count is the inherited defaultUnit.
     */
    override fun getItemCount(): Int = defaultUnit

}
