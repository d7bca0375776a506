package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import unnamed.wx1

@Keep
data class PictureBorderBean(
    val borderName: String,
    val recordName: String,
    val resId: Int
) {
    companion object {

        @JvmField
        val DEFAULT_BORDER_NAME: String = wx1.戓咠咠戓咠咠娯娯("")

        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(
                wx1.戓咠咠戓咠咠娯娯(""), "", R.mipmap.img_widget_detail_config_reduce
            )
        }

    }
}
