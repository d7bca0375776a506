package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

/** One day's (or the current) weather of [WeatherQueryDto]. */
@Keep
data class WeatherQueryDailyWeather(
    var skycon: String? = null,
    var skyconDes: String? = null,
    var temperature: Int? = null,
    var temperatureMin: Int? = null,
    var temperatureMax: Int? = null,
    var apparentTemperature: Int? = null,
    var comfortLevel: String? = null,
    var comfortDes: String? = null
)
