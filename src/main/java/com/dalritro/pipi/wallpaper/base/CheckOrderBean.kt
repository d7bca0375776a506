/*
 * Data class pairing singNo with checkStatus; toString joins decrypted text, both values and a
 * closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep
import unnamed.Strings

@Keep
data class CheckOrderBean(val singNo: String, val checkStatus: Boolean) {
    override fun toString(): String {
        return Strings.decrypt("")+
                singNo+Strings.decrypt("")+
                checkStatus+")"
    }
}
