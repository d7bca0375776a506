/*
 * Builds the RemoteViews for a home-screen widget that shows date, time and weekday text plus a
 * cover image. bindData fills the three text views from CalendarHelper, resetViews loads
 * widgetBean.coverUrl into the image and makes it clickable, and createRemoteViews supplies the
 * layout they all write into.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * 显示年月日、时分、星期和图片的小组件
 */
class DateTimeRemoteViews2(context:Context,wallPaperBean: WidgetBean) : BaseRemoteViews( context, wallPaperBean) {

    override fun bindData() {
        val calendarHelper = CalendarHelper
        // refresh runs before any getter, so all three texts are read after the same refresh.
        calendarHelper.refresh()

        remoteViews.setTextViewText(R.id.ymd, "${calendarHelper.getYear()}/${calendarHelper.getMonth()}/${calendarHelper.getDay()}")
        remoteViews.setTextViewText(R.id.hm, "${calendarHelper.getHour()}:${calendarHelper.getMinute()}")
        remoteViews.setTextViewText(R.id.week, calendarHelper.getWeek())
    }

    override fun resetViews() {
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        //绑定事件
        val pendingImgSet = createPendingIntent(getLayoutId(), getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingImgSet)
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_4211)
    }

    override fun getLayoutId() = 2

    override fun getItemCount(): Int = 5

    override fun getRequestCode()= 4
}
