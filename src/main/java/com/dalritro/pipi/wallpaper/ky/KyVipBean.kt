/*
 * Holds a day count; toString prints a Strings.decrypt prefix, the day value and ")".
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

import unnamed.Strings

@Keep
data class KyVipBean(
    var day: Int
) {
    override fun toString(): String {
        return "${Strings.decrypt("")}$day)"
    }
}
