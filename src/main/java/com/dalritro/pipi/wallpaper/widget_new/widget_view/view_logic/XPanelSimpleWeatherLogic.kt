/*
 * Fills and restyles simple-weather widget views in two layouts, picked by comparing the widget's
 * code with XPanel_Simple_Weather_22 and XPanel_Simple_Weather_42. bindWeatherData writes the
 * location and current conditions, and for the 4x2 layout it also fills four daily forecast rows
 * through bindDailyItem. Text colour relies on shared state: collectTextViews must run on a root
 * view before updateTextColor, which only recolours the TextViews gathered by the last collection.
 * Background alpha and colour both act on the ivBg image and do nothing when the layout lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.R as WallpaperR
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.BackgroundColorLoader
import unnamed.SkyconIconMapper
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils
import java.util.Calendar

/**
 * 简易天气 2x2 / 4x2
 */
class XPanelSimpleWeatherLogic {

    /**
     * Filled by collectTextViews and read by updateTextColor; it holds views from whichever root
     * was collected last, so they stay here until the next collection replaces them.
     */
    private val textViews = mutableListOf<TextView>()

    fun applyBackground(rootView: View, alpha: Int) {
        // The lookup is nullable, so layouts without ivBg return quietly instead of throwing.
        val ivBg = rootView.findViewById<ImageView?>(R.id.ivBg) ?: return
        ViewAlphaHelper.applyAlpha(ivBg, alpha)
    }

    fun bindWeatherData(rootView: View, widgetInfo: ExecEntity, weatherData: WeatherFetcher.WeatherData?) {
        // With null data the views keep whatever they showed before, since nothing is cleared.
        val data = weatherData ?: return
        // Codes other than the two simple-weather types match neither branch and leave the views
        // untouched.
        if (widgetInfo.code == WidgetType.XPanel_Simple_Weather_22.code) {
            val tvLocation = rootView.findViewById<TextView>(WallpaperR.id.tvLocation)
            val ivTemp = rootView.findViewById<ImageView>(WallpaperR.id.ivTemperature)
            val tvTemp = rootView.findViewById<TextView>(R.id.tvTemperature)
            val tvMaxMin = rootView.findViewById<TextView>(WallpaperR.id.tvMaxMinTemperature)
            val tvApparentTemp = rootView.findViewById<TextView>(WallpaperR.id.tvApparentTemperature)
            val tvApparent = rootView.findViewById<TextView>(WallpaperR.id.tvApparent)

            val locationBean = data.locationBean
            val weatherQuery = data.weatherQuery
            tvLocation.text = if (locationBean.city == locationBean.district) locationBean.city else locationBean.district

            // A missing curWeather falls back to empty skycon strings, which are passed to
            // SkyconIconMapper as they are.
            val skyCon = weatherQuery.curWeather?.skycon ?: ""
            val skyDes = weatherQuery.curWeather?.skyconDes ?: ""
            ivTemp.setImageResource(SkyconIconMapper.getIconResource(skyCon))
            tvTemp.text = SkyconIconMapper.getDescription(skyCon, skyDes)

            // Missing bounds show as 0, so a null curWeather renders "0/0". Min comes first, e.g.
            // min 12 and max 20 give "12/20".
            val min = weatherQuery.curWeather?.temperatureMin ?: 0
            val max = weatherQuery.curWeather?.temperatureMax ?: 0
            tvMaxMin.text = "$min/$max"

            // A degree sign is appended here, but the min/max text above has none.
            tvApparentTemp.text = "${weatherQuery.curWeather?.apparentTemperature ?: 0}°"
            tvApparent.text = weatherQuery.curWeather?.comfortDes ?: ""
        } else if (widgetInfo.code == WidgetType.XPanel_Simple_Weather_42.code) {
            val locationBean = data.locationBean
            val weatherQuery = data.weatherQuery
            val tvLocation = rootView.findViewById<TextView>(WallpaperR.id.tvLocation)
            val tvApparentTemp = rootView.findViewById<TextView>(WallpaperR.id.tvApparentTemperature)
            val ivApparent = rootView.findViewById<ImageView>(WallpaperR.id.ivApparent)

            tvLocation.text = if (locationBean.city == locationBean.district) locationBean.city else locationBean.district
            tvApparentTemp.text = "${weatherQuery.curWeather?.apparentTemperature ?: 0}°"

            // The comfort icon comes from SkyconIconMapper.getComfortIcon, with a Strings.decrypt
            // fallback when curWeather or its level is null.
            val comfortLevel = weatherQuery.curWeather?.comfortLevel ?: Strings.decrypt("")
            ivApparent.setImageResource(SkyconIconMapper.getComfortIcon(comfortLevel))

            val dailyWeather = weatherQuery.dailyWeather ?: emptyList()
            // Fewer than four daily entries skips every row, so the rows keep their earlier
            // content. The check also keeps indexes 0 to 3 in bounds for bindDailyItem.
            if (dailyWeather.size < 4) return

            // Each call pairs one forecast index with the view ids that carry the matching suffix,
            // and index 0 uses the unsuffixed ids.
            bindDailyItem(
                dailyWeather = dailyWeather,
                iconView = rootView.findViewById(WallpaperR.id.ivTemperature),
                temperatureView = rootView.findViewById(R.id.tvTemperature),
                maxMinView = rootView.findViewById(WallpaperR.id.tvMaxMinTemperature),
                dayView = rootView.findViewById(WallpaperR.id.tvDay),
                index = 0
            )
            bindDailyItem(
                dailyWeather = dailyWeather,
                iconView = rootView.findViewById(WallpaperR.id.ivTemperature2),
                temperatureView = rootView.findViewById(R.id.tvTemperature2),
                maxMinView = rootView.findViewById(WallpaperR.id.tvMaxMinTemperature2),
                dayView = rootView.findViewById(WallpaperR.id.tvDay2),
                index = 1
            )
            bindDailyItem(
                dailyWeather = dailyWeather,
                iconView = rootView.findViewById(WallpaperR.id.ivTemperature3),
                temperatureView = rootView.findViewById(WallpaperR.id.tvTemperature3),
                maxMinView = rootView.findViewById(WallpaperR.id.tvMaxMinTemperature3),
                dayView = rootView.findViewById(WallpaperR.id.tvDay3),
                index = 2
            )
            bindDailyItem(
                dailyWeather = dailyWeather,
                iconView = rootView.findViewById(WallpaperR.id.ivTemperature4),
                temperatureView = rootView.findViewById(WallpaperR.id.tvTemperature4),
                maxMinView = rootView.findViewById(WallpaperR.id.tvMaxMinTemperature4),
                dayView = rootView.findViewById(WallpaperR.id.tvDay4),
                index = 3
            )
        }
    }

    fun updateTextColor(colorBean: ColorBean, widgetInfo: ExecEntity) {
        // Each view is coloured from colorBean by TextColorHelper, and the lambda passed in sets
        // white on that same view.
        textViews.forEach {
            TextColorHelper.applyTextColor(it, colorBean) {
                it.setTextColor(Color.WHITE)
            }
        }
    }

    fun collectTextViews(rootView: View) {
        // Clearing first means repeated calls replace the list instead of adding duplicates.
        textViews.clear()
        val temp = ArrayList<TextView>()
        WidgetUtils.collectTextViews(rootView, temp)
        textViews.addAll(temp)
    }

    fun updateBackgroundColor(rootView: View, backgroundColor: BackgroundColorChoose, widgetInfo: ExecEntity) {
        val context = rootView.context
        val ivBg = rootView.findViewById<ImageView?>(R.id.ivBg) ?: return
        // The lambda paints ivBg with a parsed colour string, and Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        BackgroundColorLoader.load(context, ivBg, backgroundColor) {
            ivBg.setBackgroundColor(Color.parseColor(Strings.decrypt("")))
        }
    }

    private fun bindDailyItem(
        dailyWeather: List<WeatherQueryDailyWeather>,
        iconView: ImageView,
        temperatureView: TextView,
        maxMinView: TextView,
        dayView: TextView,
        index: Int
    ) {
        // The caller must pass an index inside dailyWeather, or the lookup throws
        // IndexOutOfBoundsException.
        val daily = dailyWeather[index]
        val skyCon = daily.skycon ?: ""
        val skyDes = daily.skyconDes ?: ""
        iconView.setImageResource(SkyconIconMapper.getIconResource(skyCon))
        temperatureView.text = SkyconIconMapper.getDescription(skyCon, skyDes)
        val min = daily.temperatureMin ?: 0
        val max = daily.temperatureMax ?: 0
        maxMinView.text = "$min/$max"
        // Only the third and fourth rows get a weekday label, and rows 0 and 1 leave dayView as it
        // is.
        if (index >= 2) {
            val calendar = Calendar.getInstance()
            // Adds index days to today, e.g. on a Friday index 2 gives Sunday and index 3 gives
            // Monday.
            calendar.add(Calendar.DAY_OF_WEEK, index)
            // Each weekday maps to its own Strings.decrypt label, and any other value yields an
            // empty label.
            val day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> Strings.decrypt("")
                Calendar.MONDAY -> Strings.decrypt("")
                Calendar.TUESDAY -> Strings.decrypt("")
                Calendar.WEDNESDAY -> Strings.decrypt("")
                Calendar.THURSDAY -> Strings.decrypt("")
                Calendar.FRIDAY -> Strings.decrypt("")
                Calendar.SATURDAY -> Strings.decrypt("")
                else -> ""
            }
            dayView.text = day
        }
    }
}
