/*
 * Holds the editable settings for a simple weather panel widget: a weather area built from
 * LocationBean's default location, plus text colour, background and alpha, which are handed
 * straight up to the XPanelConfig constructor. The companion's create picks the variant from a
 * widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.Strings

@Keep
class XPanelSimpleWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(
        LocationBean.defaultLocation()
    ),
    textColor: ColorBean = ColorBean(Color.WHITE),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(Strings.decode("")),
    alpha: Int = 100,
) : XPanelConfig(
    textColor = textColor,
    backgroundColor = backgroundColor,
    alpha = alpha
) {
    companion object {
        fun create(typeCode: String): XPanelSimpleWeatherConfig {
            // Only the XPanel_Simple_Weather_42 code gets a CustomAreaWeather built with a second
            // argument of 4. Any other code, unknown ones included, falls back to the constructor
            // defaults.
            return if (typeCode == WidgetType.XPanel_Simple_Weather_42.code) {
                XPanelSimpleWeatherConfig(
                    customArea = EditConfig.CustomAreaWeather(
                        LocationBean.defaultLocation(),
                        4
                    )
                )
            } else XPanelSimpleWeatherConfig()
        }
    }
}
