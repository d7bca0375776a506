/*
 * Holds a column count, default 4, with bounds 2 and 8 that this class never enforces. toString
 * interleaves decoded labels with the three values.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,
    var min: Int = 2,
    var max: Int = 8
) {

    override fun toString(): String {
        return StringDecoder.decode("") + curNum +
                StringDecoder.decode("") + min +
                StringDecoder.decode("") + max +
                ")"
    }
}
