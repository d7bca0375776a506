/*
 * Landing-page wallpaper record that serves both as a BaseBean and as a multi-type list item.
 * execId and execVipFeatures read id and vipFeatures on each access, execAuthorPhoto is always
 * null, and itemType reflects the constructor's type. elementGroup starts as an empty list rather
 * than null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

/**落地页 */
@Keep
class LandingBean( var type: Int = 0) : BaseBean(), MultiItemEntity {
    override val execId: String get() = id.toString()
    override val execAuthorPhoto: AuthorBean? = null
    override val execVipFeatures: Int get() = vipFeatures

    override val itemType: Int get() = type
    /** 落地页id  */
    var id = 0
    /** 点赞量  */
    var likeCount: Int = 0
    /** 下载量  */
    var downloadCount: Int = 0
    /** 壁纸大小  */
    var size = 0
    /** 预览图  */
    var previewImage: String? = null
    var wallpaperName: String? = null
    var sourceImage: String? = null
    /** 作者 */
    var auhor: String? = null
    /** 会员特权*/
    var vipFeatures = 0
    var userMake = false
    var make = false
        /**
         * Readable everywhere but assignable only inside this class.
         */
        private set
    /**
     * Starts empty, so callers can iterate it without a null check.
     */
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()

    /**
     * Prints all thirteen declared properties, in its own order, each after a decoded label.
     */
    override fun toString(): String {
        return Strings.decode("") + type +
                Strings.decode("") + auhor +
                Strings.decode("") + downloadCount +
                Strings.decode("") + elementGroup +
                Strings.decode("") + id +
                Strings.decode("") + likeCount +
                Strings.decode("") + previewImage +
                Strings.decode("") + sourceImage +
                Strings.decode("") + size +
                Strings.decode("") + vipFeatures +
                Strings.decode("") + wallpaperName +
                Strings.decode("") + userMake +
                Strings.decode("") + make +
                ")"
    }
}
