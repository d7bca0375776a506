/*
 * Holds one magic wallpaper item as a list entry: its counts, images, element group and VIP flags,
 * exposed to a multi-type adapter through itemType and to base-bean consumers through the exec
 * overrides.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

@Keep
class MagicBean(type: Int = 0) : BaseBean(), MultiItemEntity {
    var auhor: String? = null
    var downloadCount: Int = 0
    var id: Int = 0
    var likeCount: Int = 0
    /**
     * Backs itemType, so reassigning it after construction changes how the adapter classifies this
     * item.
     */
    var type = type
    var previewImage: String? = null
    var sourceImage: String? = null
    var size: Int = 0
    var vipFeatures: Int = 0
    var wallpaperName: String? = null
    var elementGroup = ArrayList<ElementBean>()
    var userMake: Boolean = false
    val make: Boolean = false

    override fun toString(): String {
        // Concatenates every field, each after a decoded label, into one debugging string.
        return "${Strings.decode("")}$type" +
                "${Strings.decode("")}$auhor" +
                "${Strings.decode("")}$downloadCount" +
                "${Strings.decode("")}$elementGroup" +
                "${Strings.decode("")}$id${Strings.decode("")}" +
                "$likeCount${Strings.decode("")}$previewImage" +
                "${Strings.decode("")}$sourceImage" +
                "${Strings.decode("")}$size" +
                "${Strings.decode("")}$vipFeatures" +
                "${Strings.decode("")}$wallpaperName" +
                "${Strings.decode("")}$userMake" +
                "${Strings.decode("")}$make)"
    }

    override val itemType: Int
        get() = type

    /**
     * Exposes the numeric id as a string, e.g. 42 becomes "42".
     */
    override val execId: String get() = id.toString()

    /**
     * Always null; this bean carries no author photo.
     */
    override val execAuthorPhoto: AuthorBean? get() = null

    override val execVipFeatures: Int get() = vipFeatures

}
