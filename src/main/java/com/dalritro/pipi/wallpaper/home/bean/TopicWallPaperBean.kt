/*
 * Describes a wallpaper topic: its tag text, background image, follow state and count, and its
 * wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var alreadyConcern = false
    var id = 0

    var tagName = ""
    var tagDes = ""
    var bgImgUrl = ""
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var concernCount = ""
}
