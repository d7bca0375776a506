/*
 * Serializable pair of a path string and a type number.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LocalPathBean(var path: String = "", var type: Int = 0) : Serializable {
}
