package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** The home list's daily recommendation entry. */
@Keep
class HomeDayRecommendBean {
    var info: HomeDayRecommendInfo? = null
}
