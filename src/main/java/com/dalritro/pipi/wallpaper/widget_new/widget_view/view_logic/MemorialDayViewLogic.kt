/*
 * Binds a memorial-day widget view: it computes the next target date from the stored setting, then
 * writes a title, a day count and a formatted date into the view's text fields. calculateCountdown
 * turns the setting into a date string and a signed day difference, and bindView stores that
 * difference in daysRemaining. The other update methods are independent: they restyle the
 * background alpha, the text colors or the background image from the same config, and can be
 * called in any order after the view is inflated.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import kotlin.math.abs
import unnamed.BackgroundColorLoader
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

/**
 * 纪念日小组件视图逻辑
 */
class MemorialDayViewLogic {

    /**
     * 最近一次绑定时计算出的距纪念日天数
     */
    var daysRemaining: Int = 0

    /**
     * 绑定纪念日数据到视图
     */
    fun bindView(view: View, context: Context, config: MemorialDayConfig) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDayNumber = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDayNumber)
        val tvMemorialDay = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemorialDay)

        // The count is shown as an absolute value, so the sign survives only through the suffix
        // chosen on the next line and in daysRemaining.
        val (dateStr, remainingDays) = calculateCountdown(config.memorialSetting)
        // The suffix string depends only on whether the date has passed (remainingDays < 0); zero
        // counts as not passed.
        val suffixStr = Strings.decrypt(if (remainingDays < 0) "" else "")
        tvTitle.text = config.text.text + suffixStr
        tvDayNumber.text = abs(remainingDays).toString()
        tvMemorialDay.text = dateStr
        daysRemaining = remainingDays
    }

    /**
     * 刷新透明度
     */
    fun updateAlpha(view: View, context: Context, config: MemorialDayConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        ViewAlphaHelper.applyAlpha(ivBg, config.alpha)
    }

    /**
     * 刷新文字颜色
     */
    fun updateTextColor(view: View, context: Context, config: MemorialDayConfig) {
        val textViews = mutableListOf<TextView>()
        // Every TextView under the root is gathered, so all labels get the same color rule.
        WidgetUtils.collectTextViews(view, textViews)

        textViews.forEach { tv ->
            TextColorHelper.applyTextColor(
                textView = tv,
                colorBean = config.textColor,
                defaultColor = {
                    tv.setTextColor(config.textColor.color)
                }
            )
        }
    }

    /**
     * 刷新背景图片
     */
    fun updateBackground(view: View, context: Context, config: MemorialDayConfig, defaultConfig: MemorialDayConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        BackgroundColorLoader.load(
            context = context,
            imageView = ivBg,
            backgroundColorChoose = config.backgroundColor,
            onTransparent = {
                ivBg.setImageResource(defaultConfig.backgroundColor.resId)
            }
        )
    }

    /**
     * 计算纪念日倒计时
     */
    private fun calculateCountdown(setting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        // Kept with its current time of day until the cycle adjustments are done; it is cut to
        // midnight only afterwards.
        val today = Calendar.getInstance()
        val memorialDate: Calendar

        when {
            // Weekly cycle: target the next occurrence of the stored weekday. Example: stored
            // Wednesday (4), today Friday (6): 6 > 4, so move ahead one week and then set
            // Wednesday, giving next week's Wednesday. If today is that weekday, the result is
            // today.
            setting.cycleTime == 3 -> {
                var getMillis = Calendar.getInstance()
                getMillis.timeInMillis = setting.time
                val selectWeek = getMillis.get(Calendar.DAY_OF_WEEK)
                val todayWeek = today.get(Calendar.DAY_OF_WEEK)
                val currentGetMillis = Calendar.getInstance()
                if (todayWeek > selectWeek) {
                    currentGetMillis.add(Calendar.WEEK_OF_YEAR, 1)
                }
                currentGetMillis.set(Calendar.DAY_OF_WEEK, selectWeek)
                memorialDate = currentGetMillis
            }
            else -> {
                memorialDate = Calendar.getInstance().apply {
                    timeInMillis = setting.time
                    when (setting.cycleTime) {
                        // Yearly cycle: keep the stored month and day, move them to this year, and
                        // push to next year if that moment is already before now.
                        1 -> {
                            set(Calendar.YEAR, today.get(Calendar.YEAR))
                            if (timeInMillis < today.timeInMillis) {
                                add(Calendar.YEAR, 1)
                            }
                        }
                        // Monthly cycle: keep the stored day of month and pick a month of this
                        // year. Example: selected day 15, today the 20th of a 31-day month: 20 >
                        // 15 and 31 > 15, so the next month is used.
                        2 -> {
                            val selectDay = get(Calendar.DAY_OF_MONTH)
                            val todayDay = today.get(Calendar.DAY_OF_MONTH)
                            set(Calendar.YEAR, today.get(Calendar.YEAR))
                            // Today on or before the selected day keeps the current month.
                            if (todayDay <= selectDay) {
                                set(Calendar.MONTH, today.get(Calendar.MONTH))
                            } else {
                                if (today.getActualMaximum(Calendar.DAY_OF_MONTH) > selectDay) {
                                    set(Calendar.MONTH, today.get(Calendar.MONTH) + 1)
                                } else {
                                    var i = 1
                                    while (getActualMaximum(Calendar.DAY_OF_MONTH) > selectDay) {
                                        set(Calendar.MONTH, today.get(Calendar.MONTH) + i++)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both dates are cut to midnight so the difference counts whole calendar days and not the
        // hours between them.
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        memorialDate.set(Calendar.HOUR_OF_DAY, 0)
        memorialDate.set(Calendar.MINUTE, 0)
        memorialDate.set(Calendar.SECOND, 0)
        memorialDate.set(Calendar.MILLISECOND, 0)

        val diffInMillis = memorialDate.timeInMillis - today.timeInMillis
        // Integer division truncates toward zero, so any part day left over is dropped.
        val daysDiff = (diffInMillis / (1000 * 60 * 60 * 24)).toInt()

        return Pair(
            TimeUtils.millis2String(memorialDate.timeInMillis, Strings.decrypt("")),
            daysDiff
        )
    }
}
