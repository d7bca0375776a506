/*
 * Holds an on-screen position (x, y), a size (width, height) and a scale; toString joins the five
 * values between decoded separator strings.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class DesktopIsLandBean(
    var x: Float, var y: Float, var width: Int,
    var height: Int, var scale: Float,
) {
    override fun toString(): String {
        return "${StringDecoder.decode("")}$x${StringDecoder.decode("")}$y${StringDecoder.decode("")}$width${StringDecoder.decode("")}$height${StringDecoder.decode("")}$scale)"
    }
}
