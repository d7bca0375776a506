/*
 * update() replaces the shared calendar with the current time and recomputes every text field from
 * it. The getters return those stored values. getDayOfWeek, getCurrentDay and getDaysInMonth read
 * the stored calendar, so all of them stay at the last update until it runs again. The battery and
 * memory readers query the system on each call and leave that state alone.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The date, time, battery and memory figures that the widgets show; [update] (or any of its other names) reads them anew. */
object CalendarHelper {
    private var calendar: Calendar = Calendar.getInstance()

    @JvmField var year = ""
    @JvmField var month = ""
    @JvmField var day = ""
    @JvmField var hour = ""
    @JvmField var minute = ""
    @JvmField var second = ""
    @JvmField var week = ""
    /** The day of the year. */
    @JvmField var dayText = ""
    /** Today's day of the month. */
    @JvmField var today = ""
    /** The days of the month of this week, Sunday first. */
    @JvmField var dayNumbers: List<Int> = emptyList()

    fun update() {
        calendar = Calendar.getInstance()
        // Zero-pads to two digits, so 7 becomes 07.
        val two = { field: Int -> String.format("%02d", calendar.get(field)) }
        year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from 0, hence the +1, so January becomes 01.
        month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
        day = two(Calendar.DAY_OF_MONTH)
        hour = two(Calendar.HOUR_OF_DAY)
        minute = two(Calendar.MINUTE)
        second = two(Calendar.SECOND)
        // EEEE gives the full weekday name in the device's default locale.
        week = SimpleDateFormat("EEEE").format(Date(calendar.timeInMillis))
        dayText = calendar.get(Calendar.DAY_OF_YEAR).toString()
        // Unlike day, this is not padded, so the 7th gives 7.
        today = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val first = calendar.clone() as Calendar
        // Steps back to this week's Sunday. DAY_OF_WEEK is 1 on Sunday, so a Wednesday (4) moves
        // back 3 days.
        first.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK))
        // Each step reads the day and then advances one, so a week crossing a month end wraps: 29,
        // 30, 31, 1, 2, 3, 4.
        dayNumbers = (0 until 7).map { first.get(Calendar.DAY_OF_MONTH).also { first.add(Calendar.DAY_OF_MONTH, 1) } }
    }

    fun updateTime() = update()
    fun refresh() = update()
    fun refreshDate() = update()
    fun updateCalendar() = update()
    fun getRuleCalendarHelper() = update()

    fun year() = year
    fun month() = month
    fun day() = day
    fun hour() = hour
    fun minute() = minute
    fun week() = week
    fun yearMonth() = "$year.$month"

    fun getYear() = year
    fun getMonth() = month
    fun getDay() = day
    fun getHour() = hour
    fun getMinute() = minute
    fun getSecond() = second
    fun getWeek() = week
    fun getDayText() = dayText
    fun getDayOfWeek() = calendar.get(Calendar.DAY_OF_WEEK)
    fun getCurrentDay() = calendar.get(Calendar.DAY_OF_MONTH)
    /**
     * Gives the number of days in the stored calendar's month, for example 29 for a leap February.
     */
    fun getDaysInMonth() = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    fun getWeekDayNumbers() = dayNumbers

    /** Battery charge in percent. */
    fun getBatteryLevel(context: Context): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    /** Share of the device memory in use, in percent. */
    fun getMemoryUsage(): Int {
        val info = ActivityManager.MemoryInfo()
        (App.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // A zero total reports 0 instead of dividing by it. For example, 8 GB total with 2 GB free
        // gives 75.
        return if (info.totalMem == 0L) 0 else ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }
}
