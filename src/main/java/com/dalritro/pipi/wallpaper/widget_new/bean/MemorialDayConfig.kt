/*
 * Holds a memorial-day widget's text, date setting, background, text colour and alpha, and builds
 * a preset for each widget code. fromWidgetCode gives each known code its own background image.
 * Some codes also get different text or a setting anchored to this week's Saturday. Any other code
 * gets the constructor defaults. Background, text colour and alpha are vars and can change after
 * creation.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.Strings

@Keep
class MemorialDayConfig(
    val text: EditConfig.CustomText = EditConfig.CustomText(Strings.decrypt(""), Strings.decrypt(""), 10),
    val memorialSetting: EditConfig.MemorialDaySetting = EditConfig.MemorialDaySetting(0, 1684565598000),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(Strings.decrypt("")),
    var textColor: ColorBean = ColorBean(Color.BLACK),
    var alpha: Int = 100
) {

    companion object {

        /**
         * 获取本周六（周一为一周开始）的时间戳
         */
        private fun getSaturdayMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            // On Sunday it just steps back one day. In a locale whose week starts on Sunday,
            // setting DAY_OF_WEEK to MONDAY would jump forward a day and end on next Saturday.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
            } else {
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                // Monday plus 5 is Saturday: Wednesday the 10th goes to Monday the 8th, then to
                // the 13th. The lenient Calendar rolls past month end, so Monday the 29th of a
                // 30-day month gives the 4th of the next month.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 5)
            }
            // Only the date moves; the current time of day is kept in the result.
            return calendar.timeInMillis
        }

        /**
         * Saturday-based settings are computed on each call, so the same code yields a different
         * timestamp in different weeks.
         */
        fun fromWidgetCode(widgetCode: String): MemorialDayConfig {
            return when (widgetCode) {
                WidgetType.Memorial_Cute_Rabbit_22.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(Strings.decrypt(""), Strings.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(3, getSaturdayMillis()),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_day_cuterabbit_22_1)
                    )
                }
                WidgetType.Memorial_Cute_Rabbit_42.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(Strings.decrypt(""), Strings.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(3, getSaturdayMillis()),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                    )
                }
                WidgetType.Memorial_Love_22.code -> {
                    MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_love_22_1)
                    )
                }
                WidgetType.Memorial_Love_42.code -> {
                    MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_love_42_1)
                    )
                }
                WidgetType.Memorial_Birthday_42.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(Strings.decrypt(""), Strings.decrypt(""), 10),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_birthday_42_1)
                    )
                }
                else -> {
                    // Unknown codes fall back to every constructor default.
                    MemorialDayConfig()
                }
            }
        }
    }
}
