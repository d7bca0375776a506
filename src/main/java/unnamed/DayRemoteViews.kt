/*
 * Widget remote views that show CalendarHelper's day text, tint three text views with the widget's
 * text color, and load the cover image. That image is wired to a pending intent built from layout
 * id 2 and request code 2.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        // refreshDate runs first so that getDayText reflects the current date.
        CalendarHelper.also {
            it.refreshDate()
            remoteViews.setTextViewText(
                R.id.day,
                it.getDayText()
            )
        }
    }

    override fun resetViews() {
        setTextColor2(R.id.tv1, widgetBean.textColor)
        setTextColor2(R.id.tv2, widgetBean.textColor)
        setTextColor2(R.id.day, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)

        val pendingIntent: PendingIntent = createPendingIntent(getLayoutId(), getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)

    }

    /**
     * The item count is one dayUnit from the base class.
     */
    override fun getItemCount(): Int {
        return dayUnit
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_221)
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun getRequestCode(): Int {
        return 2
    }

}
