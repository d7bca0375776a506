/*
 * Serializable holder for one image's size strings, two URL fields and an index.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BigImageBean : Serializable {
    // 图片大小
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""

    var index = 0
    var imgUrl = ""
}
