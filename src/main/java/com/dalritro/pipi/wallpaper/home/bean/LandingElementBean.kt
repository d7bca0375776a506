package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** An element of a landing wallpaper's element group, saved under its materialNo. */
@Keep
class LandingElementBean : Serializable {
    var materialNo: String? = null
    var imgUrl: String? = null
    /** How many of this element fall in the wallpaper. */
    var count = 1
}
