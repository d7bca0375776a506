/*
 * Holds a color int and a disable flag; createDisabled builds one with the flag already set to
 * true.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

@Keep
open class ColorBean(var color: Int, var disable: Boolean = false) {
    companion object {

        fun createDisabled(bgColor: Int): ColorBean {
            return ColorBean(bgColor, true)
        }
    }
}
