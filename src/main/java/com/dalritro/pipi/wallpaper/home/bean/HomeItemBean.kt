/*
 * Pairs a type number with an optional wallpaper; toString prints both after decoded labels.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.Strings

@Keep
class HomeItemBean {
    var type: Int = 0
    var data: WallPaperBean? = null

    override fun toString(): String {
        return Strings.decode("") + type +
                Strings.decode("") + data +
                ")"
    }
}
