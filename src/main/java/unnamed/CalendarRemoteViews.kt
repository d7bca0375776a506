/*
 * Fills a calendar home-screen widget. bindData writes the year, the month.day text and the
 * hour:minute:second text from CalendarHelper, then restyles the seven weekday labels so that
 * today's label stands out. resetViews loads the cover image and attaches the tap action, building
 * the pending intent from getLayoutId and getRequestCode. Every text color, and every method name
 * given to setInt, comes through StringDecoder.decrypt.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class CalendarRemoteViews(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    override fun bindData() {
        // Runs before any getter below, so every text is built from values read after this call.
        CalendarHelper.updateTime()
        remoteViews.setTextViewText(R.id.years, CalendarHelper.getYear())
        // Month and day share one view joined by a dot: a month of "3" and a day of "7" give
        // "3.7".
        remoteViews.setTextViewText(R.id.month, "${CalendarHelper.getMonth()}.${CalendarHelper.getDay()}")
        remoteViews.setTextViewText(R.id.hms, "${CalendarHelper.getHour()}:${CalendarHelper.getMinute()}:${CalendarHelper.getSecond()}")
        // Runs after the texts are set, so the weekday row is refreshed on each bind.
        applyDayColors()
    }

    /**
     * Gives all seven labels a baseline text color and setInt value first, then overrides only
     * today's label. Because every day is reset each time, the previous day's highlight is cleared
     * when the day changes. setInt calls the view method whose name StringDecoder.decrypt returns,
     * passing it an int.
     */
    private fun applyDayColors() {

         // Color.parseColor throws IllegalArgumentException when the decoded text is not a color
         // string it accepts, which aborts the rest of the bind.
         remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.monday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.tuesday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.wednesday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.thursday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.friday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.saturday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

         remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decrypt("")))
         remoteViews.setInt(R.id.sunday, StringDecoder.decrypt(""), Color.parseColor(StringDecoder.decrypt("")))

        // Highlight today: 1 is Sunday, 2 is Monday, ... 7 is Saturday
        when (CalendarHelper.getDayOfWeek()) {
             // A value outside 1..7 matches no branch, so every day keeps its baseline style.
             1 -> {
                 remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decrypt("")))
                 // Here setInt gets a drawable resource id instead of a parsed color int, so
                 // today's label receives R.drawable.bg_ff222222_c7 through the decoded method
                 // name.
                 remoteViews.setInt(R.id.sunday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             2 -> {
                 remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.monday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             3 -> {
                 remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.tuesday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             4 -> {
                 remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.wednesday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             5 -> {
                 remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.thursday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             6 -> {
                 remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.friday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }

             7 -> {
                 remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decrypt("")))
                 remoteViews.setInt(R.id.saturday, StringDecoder.decrypt(""), R.drawable.bg_ff222222_c7)
             }
        }
    }



    /**
     * Also passed to createPendingIntent in resetViews, so changing it changes the tap intent.
     */
    override fun getLayoutId(): Int = 2

    /**
     * Paired with the layout id when resetViews builds the pending intent.
     */
    override fun getRequestCode(): Int = 4

    /**
     * Returns the inherited minuteUnit value unchanged.
     */
    override fun getItemCount(): Int = minuteUnit

    override fun createRemoteViews(): RemoteViews =
        RemoteViews(context.packageName, R.layout.layout_widget_katonglvgezi_42_1)

    override fun resetViews() {
        // 背景图
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // 设置跳转
        val pendingIntent = createPendingIntent(getLayoutId(), getRequestCode())
        // The tap target is the background image view, so tapping the area it covers fires the
        // pending intent.
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }


}
