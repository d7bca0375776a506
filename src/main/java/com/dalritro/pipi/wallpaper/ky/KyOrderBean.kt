/*
 * Holds an order status number; toString prints a Strings.decrypt prefix, the status and ")".
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

import unnamed.Strings

@Keep
data class KyOrderBean(
    var orderStatus: Int = 0
) {
    override fun toString(): String {
        return "${Strings.decrypt("")}$orderStatus)"
    }
}
