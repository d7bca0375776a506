/*
 * Multi-type list item with date strings, a tag text and wallpapers for one day.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DayRecommendDetailsBean(  var type: Int = 0) : MultiItemEntity {
    /**
     * Recomputed on each read, so reassigning type changes the reported item type.
     */
    override val itemType: Int get() = type
    var dayStr: String? = null
    /** yyyy */
    var yyyyStr: String? = null
        private set
    /** dd  */
    var ddStr: String? = null
        private set
    var mmStr: String? = null
        private set

    var tagDes: String? = null
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
