package com.dalritro.pipi.wallpaper.main.ad

/** Keys of the times the home screen's ad rules store. */
enum class TimeType {
    todayTime, adStartTime;

    fun getTypeName(): String = name
}
