package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a gravity wallpaper; a layer with a mask has a maskUrl. */
@Keep
class GravityGroup : Serializable {
    var imgUrl: String? = null
    var maskUrl: String? = null
}
