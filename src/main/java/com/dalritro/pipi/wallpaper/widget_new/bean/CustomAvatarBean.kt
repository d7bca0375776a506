/*
 * Represents one avatar slot as an adapter list item. itemType marks its source: 0 for a picture
 * file path, 1 for a named resource and -1 when disabled. Each mutator clears the source fields it
 * does not use, and none of them changes resId.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class CustomAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    var resId: Int = 0,
    override var itemType: Int
) : MultiItemEntity {

    fun disable() {
        itemType = -1
        filePath = ""
        resName = ""
    }

    fun otherResource(resName: String) {
        itemType = 1
        this.filePath = ""
        this.resName = resName
    }

    fun picture(filePath: String) {
        itemType = 0
        this.filePath = filePath
        this.resName = ""
    }

}
