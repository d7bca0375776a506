/*
 * Describes one background choice as an item in a multi-type list, holding a color string, a
 * drawable resource id or a file path. The factories set index to -1 and itemType to -1, and fill
 * in only the one source they are given. toString joins every field for logging.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

@Keep
class BackgroundColorChoose(var index: Int, type: Int = -1) : MultiItemEntity {

    /**
     * Fixed when the object is built, from the constructor's type, which defaults to -1.
     */
    override val itemType = type

    companion object {
        fun fromResId(@DrawableRes resId: Int): BackgroundColorChoose {
            return BackgroundColorChoose(-1).apply { this.resId = resId }
        }

        fun fromColor(color: String): BackgroundColorChoose {
            return BackgroundColorChoose(-1).apply { this.color = color }
        }
    }

    var color: String? = Strings.decode("")
    /**
     * -1 means no drawable resource has been set.
     */
    var resId: Int = -1
    var filePath: String? = ""

    override fun toString(): String {
        return Strings.decode("") + index +
            Strings.decode("") + itemType +
            Strings.decode("") + color +
            Strings.decode("") + resId +
            Strings.decode("") + filePath + ")"
    }
}
