package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** The popular recommendation shown to a returning user. */
@Keep
class PopularRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
