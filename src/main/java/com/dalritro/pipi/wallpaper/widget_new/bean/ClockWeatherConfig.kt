/*
 * Adds a weather area to the clock style, defaulting to LocationBean.defaultLocation(), and
 * inherits every ClockCustomConfig default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class ClockWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(LocationBean.defaultLocation())
) : ClockCustomConfig()
