/*
 * Renders a clock-and-date home-screen widget through RemoteViews. createRemoteViews supplies the
 * layout. resetViews applies the widget bean's text colour, cover image and tap intent. bindData
 * fills the date and time text fields.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ClockRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        // update() is called before any of the getters below, so every field is read after the
        // same refresh.
        CalendarHelper.run {
            update()
            // The date field joins yearMonth() and day() with a dot, and the time field shows hour
            // and minute with no seconds.
            remoteViews.setTextViewText(R.id.ymd, yearMonth() + "." + day())
            remoteViews.setTextViewText(R.id.yyyy, year())
            remoteViews.setTextViewText(R.id.hms, hour() + ":" + minute())
            remoteViews.setTextViewText(R.id.week, week())
        }
    }

    override fun getItemCount() = minuteUnit

    override fun resetViews() {
        setTextColor2(R.id.hms, widgetBean.textColor)
        setTextColor2(R.id.ymd, widgetBean.textColor)
        setTextColor2(R.id.week, widgetBean.textColor)
        setTextColor2(R.id.yyyy, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // getLayoutId() and getRequestCode() (2 and 4) are passed to createPendingIntent, so a tap
        // on the cover image fires the intent those two values select.
        remoteViews.setOnClickPendingIntent(R.id.imgSet, createPendingIntent(getLayoutId(), getRequestCode()))
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_4215)
    }

    override fun getLayoutId() = 2

    override fun getRequestCode() = 4
}
