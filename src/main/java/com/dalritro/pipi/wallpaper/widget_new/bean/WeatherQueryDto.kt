package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

/** The weather route's answer: the current weather and the days asked for. */
@Keep
data class WeatherQueryDto(
    var curWeather: WeatherQueryDailyWeather? = null,
    var dailyWeather: List<WeatherQueryDailyWeather>? = null
)
