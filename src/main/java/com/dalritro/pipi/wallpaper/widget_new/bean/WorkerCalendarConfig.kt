/*
 * Holds the single text-color setting of the worker calendar widget, with a default factory and
 * hand-written equality based on that color alone.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoder

@Keep
data class WorkerCalendarConfig(
    /** 文字颜色 */
    var textColor: ColorBean
) {
    companion object {
        fun createDefault(): WorkerCalendarConfig {
            return WorkerCalendarConfig(
                textColor = ColorBean(Color.BLACK, true)
            )
        }

    }

    /**
     * equals and hashCode both use textColor alone, so keep the two in step if properties are
     * added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkerCalendarConfig) return false

        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        return textColor.hashCode()
    }

    /**
     * The output is a decoded prefix followed by the color and a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") +
                "$textColor)"
    }
}
