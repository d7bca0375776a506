/*
 * Describes one photo border choice by a display name, a record name and a mipmap resource id.
 * Both widget configs build their starting border through createDefault.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import unnamed.Strings

@Keep
data class PictureBorderBean(
    val borderName: String,
    val recordName: String,
    val resId: Int
) {
    companion object {

        @JvmField
        val DEFAULT_BORDER_NAME: String = Strings.decrypt("")

        /**
         * Builds a new instance on each call, with an empty recordName.
         */
        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(
                Strings.decrypt(""), "", R.mipmap.img_widget_detail_config_reduce
            )
        }

    }
}
