package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import java.io.Serializable

/** A picture of a theme's carousel. */
@Keep
data class PreImgBean(var url: String? = "") : Serializable
