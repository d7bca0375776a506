/*
 * Fills and styles dial-clock widget views: each public method reads appWidgetPo.code and updates
 * only the layouts it knows, so a caller can invoke every method on any widget and the unmatched
 * ones do nothing (updateInfo instead falls through to a generic battery/storage layout). Data
 * comes from the passed ClockCustomConfig, an optional WeatherFetcher.WeatherData, the system
 * Calendar, NewAppWidgetManager.getDeviceStatus() and StepCounter. The class holds no fields, so
 * the methods share no state and need no call order; views are looked up by id on every call.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.LunarCalendar
import unnamed.SkyconIconMapper
import unnamed.StepCounter
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

class DialViewLogic {

    /**
     * Sets the alpha of ivBg from config.alpha for the Simple, Vintage and Broken Screen dials;
     * any other code leaves the view untouched.
     */
    fun updateBgAlpha(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        when (appWidgetPo.code) {
            WidgetType.Clock_Dial_Simple.code, WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code-> {
                val ivBg = view.findViewById<ImageView>(R.id.ivBg)
                ViewAlphaHelper.applyAlpha(ivBg, config.alpha)
            }
        }

    }

    // 更新天气
    fun updateWeather(
        view: View,
        context: Context,
        appWidgetPo: ExecEntity,
        config: ClockCustomConfig,
        weatherData: WeatherFetcher.WeatherData?
    ) {
        when (appWidgetPo.code) {
            WidgetType.XPanel_Dial_Broken_Screen.code, WidgetType.XPanel_Dial_Vintage.code-> {
                // 温度
                val tvTemperature = view.findViewById<TextView>(R.id.tvTemperature)
                // With null weatherData the text is the Strings.decrypt result; with data but no
                // curWeather or temperature it falls back to 0, giving "0°".
                tvTemperature.text = weatherData?.let { "${it.weatherQuery.curWeather?.temperature ?: 0}°" } ?: Strings.decrypt("")
                // 天气图标
                val ivTemperature = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivTemperature)
                // A missing skycon is passed to the mapper as an empty string instead of null, so
                // the lookup always receives a String.
                ivTemperature.setImageResource(
                    SkyconIconMapper.getIconResource(weatherData?.weatherQuery?.curWeather?.skycon ?: "")
                )
            }
        }
    }

    // 更新时钟背景色
    fun updateBackground(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        when (appWidgetPo.code) {
            WidgetType.Clock_Dial_Simple.code, WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code-> {
                val ivBg = view.findViewById<ImageView>(R.id.ivBg)
                // The trailing lambda handed to the loader picks the image by code: the Simple
                // dial gets its mipmap artwork, while Vintage and Broken Screen get the
                // transparent color resource.
                BackgroundColorLoader.load(context, ivBg, config.backgroundColor) {
                    // 设置默认背景
                    if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code) {
                        ivBg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_dial_simple_22_1)
                    } else {
                        ivBg.setImageResource(com.dalritro.pipi.wallpaper.R.color.transparent)
                    }
                }
            }
        }
    }

    /**
     * Writes the text and progress values for each dial; every code not listed, and not only dial
     * codes, reaches the else branch, which expects pbBattery, tvBattery, pbStorage and tvStorage
     * in the layout.
     */
    fun updateInfo(view: View, context: Context, appWidgetPo: ExecEntity) {
        when (appWidgetPo.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                // 日历
                // 获取当前日期
                val calendar = Calendar.getInstance()
                // 设置星期
                val weekDayText = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> Strings.decrypt("")
                    Calendar.MONDAY -> Strings.decrypt("")
                    Calendar.TUESDAY -> Strings.decrypt("")
                    Calendar.WEDNESDAY -> Strings.decrypt("")
                    Calendar.THURSDAY -> Strings.decrypt("")
                    Calendar.FRIDAY -> Strings.decrypt("")
                    Calendar.SATURDAY -> Strings.decrypt("")
                    else -> ""
                }
                // This branch keeps the device's default time zone, unlike the Vintage branch,
                // which sets an explicit zone before reading the date.
                view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWeekDay).text = weekDayText
                // 设置日
                view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDay).text =
                    calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
            WidgetType.XPanel_Dial_Vintage.code-> {
                val tvLunar = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLunar)
                val tvBattery = view.findViewById<TextView>(R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvStorage)
                val tvStep = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvStep)
                // 更新电池、储存空间
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                // The battery label is deviceStatus.cacheSize with a percent sign appended, e.g.
                // 87 becomes "87%".
                tvBattery.text = "${deviceStatus.cacheSize}%"
                tvStorage.text = "${deviceStatus.sdCardSpace.getUsedPercentInt()}%"
                // 日历
                // 获取当前日期
                val calendar = Calendar.getInstance()
                // Changing the zone after getInstance makes the following get calls recompute
                // year, month and day in that zone, so near midnight the lunar date can differ
                // from the local one.
                calendar.setTimeZone(TimeZone.getTimeZone(Strings.decrypt("")))
                // 获取农历
                val lunar = LunarCalendar.solarToLunar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Calendar.MONTH is zero-based, which is why one was added above (March, 2, is
                // passed as 3); the third element of the solarToLunar result goes to
                // formatLunarDay, after the decrypted prefix.
                tvLunar.text = Strings.decrypt("") + LunarCalendar.formatLunarDay(lunar[2])
                // 更新步数
                tvStep.text = StepCounter.getSteps().toString()
            }
            WidgetType.XPanel_Dial_Broken_Screen.code-> {
                val tvBattery = view.findViewById<TextView>(R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvStorage)
                // 步数
                val tvStep = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvStep)
                // 亮度
                val tvBrightness = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
                // 内存
                val pbMemory = view.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory)
                val tvMemory = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemory)
                // 更新电池、储存空间
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                tvBattery.text = "${deviceStatus.cacheSize}%"
                tvStorage.text = "${deviceStatus.sdCardSpace.getUsedPercentInt()}%"
                // 更新步数
                tvStep.text = StepCounter.getSteps().toString()
                // 更新当前亮度
                tvBrightness.text = "${deviceStatus.pageCount}%"
                // 更新内存大小
                pbMemory.setProgress(deviceStatus.internalSpace.getUsedPercent())
                // The ring receives getUsedPercent while the label shows getUsedPercentInt, so the
                // bar and the text can differ by the fractional part.
                tvMemory.text = "${deviceStatus.internalSpace.getUsedPercentInt()}%"
            }
            else -> {
                val sspbBattery = view.findViewById<SimpleSectorProgressBar>(R.id.pbBattery)
                val tvBattery = view.findViewById<TextView>(R.id.tvBattery)
                val sspbStorage = view.findViewById<SimpleSectorProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
                val tvStorage = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvStorage)
                val deviceStatus = NewAppWidgetManager.getDeviceStatus()
                // 进度
                sspbBattery.setProgress(deviceStatus.cacheSize)
                SpanUtils.with(tvBattery)
                    .append(deviceStatus.cacheSize.toString())
                    .setFontSize(10, true)
                    .append(Strings.decrypt(""))
                    .setFontSize(8, true)
                    .create()
                // 进度
                sspbStorage.setProgress(deviceStatus.sdCardSpace.getUsedPercentInt())
                // Built the same way as the battery label: the integer used percent at size 10,
                // then the decrypted suffix at size 8.
                SpanUtils.with(tvStorage)
                    .append(deviceStatus.sdCardSpace.getUsedPercentInt().toInt().toString())
                    .setFontSize(10, true)
                    .append(Strings.decrypt(""))
                    .setFontSize(8, true)
                    .create()
            }
        }
    }

    /**
     * Only the Simple dial is recolored; every other code returns before any view is collected.
     */
    fun updateTextColor(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        if (appWidgetPo.code != WidgetType.Clock_Dial_Simple.code) return

        val viewList = ArrayList<TextView>()
        // Fills viewList with the TextViews found under view, so the color is applied to each of
        // them in turn.
        WidgetUtils.collectTextViews(view, viewList)

        // Simple
        if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code) {
            viewList.forEach {
                // The lambda handed to applyTextColor recolors by id: the 12, 3, 6 and 9 numerals
                // get one parsed color, tvDay and tvWeekDay another, and other ids are left to the
                // helper alone.
                TextColorHelper.applyTextColor(it, config.textColor) {
                    when (it.id) {
                        com.dalritro.pipi.wallpaper.R.id.tv12, R.id.tv3, com.dalritro.pipi.wallpaper.R.id.tv6, com.dalritro.pipi.wallpaper.R.id.tv9 -> it.setTextColor(Color.parseColor(Strings.decrypt("")))
                        com.dalritro.pipi.wallpaper.R.id.tvDay, com.dalritro.pipi.wallpaper.R.id.tvWeekDay -> it.setTextColor(Color.parseColor(Strings.decrypt("")))
                    }
                }
            }
        }
    }

}
