/*
 * Groups wallpapers under one named tag as a list entry whose adapter view type is fixed at
 * construction.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class TagGroupBean(override val itemType: Int = 0) : MultiItemEntity {
    var id = 0
    var name: String? = ""
    var list: ArrayList<WallPaperBean>? = null
}
