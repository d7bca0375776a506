/*
 * A home-screen widget view that shows a day text over a cover image. resetViews applies the text
 * color, loads the image and puts a click intent on that image. bindData refreshes CalendarHelper
 * before it reads the day text.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayWidgetRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_227)
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun resetViews() {
        setTextColor2(R.id.day, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // Both the layout id and the request code are 2 here, and both go to createPendingIntent
        // as its two arguments.
        val pendingIntent = createPendingIntent(
            getLayoutId(),
            getRequestCode()
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imgSet,
            pendingIntent
        )
    }

    override fun bindData() {
        // update runs first so that getDayText reads refreshed calendar values.
        CalendarHelper.update()
        remoteViews.setTextViewText(R.id.day, CalendarHelper.getDayText())
    }

    override fun getRequestCode(): Int {
        return 2
    }

    override fun getItemCount(): Int {
        return BaseRemoteViews.Companion.getDefaultItemCount()
    }
}
