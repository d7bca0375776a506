package unnamed

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar

/** Chinese lunar dates, through the platform's ICU Chinese calendar. */
object LunarCalendar {
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val dayTens = arrayOf("初", "十", "廿", "三")
    private val digits = arrayOf("日", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** [lunar year, lunar month 1..12, lunar day 1..30, 1 if the month is a leap month else 0] */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val cal = ChineseCalendar(GregorianCalendar(year, month - 1, day).time)
        return intArrayOf(
            cal.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
            cal.get(ChineseCalendar.MONTH) + 1,
            cal.get(ChineseCalendar.DAY_OF_MONTH),
            cal.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }

    /** Days (29 or 30) of the lunar month [month] of the lunar year [year]. */
    fun getLunarMonthDays(year: Int, month: Int): Int {
        val cal = ChineseCalendar()
        cal.set(ChineseCalendar.EXTENDED_YEAR, year + 2637)
        cal.set(ChineseCalendar.MONTH, month - 1)
        cal.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        cal.set(ChineseCalendar.DAY_OF_MONTH, 1)
        return cal.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
    }

    fun formatLunarMonth(month: Int, isLeap: Boolean): String = (if (isLeap) "闰" else "") + monthNames[month - 1] + "月"

    fun formatLunarDay(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> dayTens[day / 10] + digits[day % 10]
    }

    /** 1..99 in Chinese numerals, as for month and day numbers (12 -> 十二). */
    fun toChinese(n: Int): String =
        (if (n >= 20) digits[n / 10] else "") + (if (n >= 10) "十" else "") + (if (n % 10 != 0 || n < 10) digits[n % 10] else "")
}
