/*
 * Gravity live wallpaper record that serves both as a BaseBean and as a multi-type list item. The
 * BaseBean overrides expose id as a string and vipFeatures, with a null author photo, while
 * itemType reflects the constructor's type. toString lists most fields, each after a decoded
 * label, and ends in a parenthesis.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

/**重力动态壁纸*/
@Keep
class GravityBean( var type: Int = 0) : BaseBean(), MultiItemEntity {
    /**
     * Converted on each read, so it follows later changes to id.
     */
    override val execId: String get() = id.toString()
    /**
     * Fixed at null; this class has no author field of its own.
     */
    override val execAuthorPhoto: AuthorBean? = null
    override val execVipFeatures: Int get() = vipFeatures

    override val itemType: Int get() = type
    /** 动态壁纸id  */
    var id = 0
    /** 动态壁纸深度  */
    var depth = 0
    /** 下载量  */
    var downloadCount = 0
    /** 点赞量  */
    var likeCount = 0
    /** 点赞、收藏状态与收藏量  */
    var likeStatus = false
    var collectStatus = false
    var collectNum = 0
    /** 预览图片  */
    var previewImage: String? = null
    /** 动态壁纸大小  */
    var size: Long = 0
    /** 动态壁纸名称  */
    var wallpaperName: String? = null
    /** 图片组  */
    var imageGroup: ArrayList<GravityGroup>? = null
    /** 是否启用蒙板  */
    var maskAble = false
    /** 动态壁纸来源  */
    var sourceType = 0
    var xlist: ArrayList<Float>? = null
    var fm = true
    var mb = false
    /**会员特权*/
    var vipFeatures = 0
        /**
         * Outside code can read but not assign it; its value reaches callers through
         * execVipFeatures.
         */
        private set

    /**
     * Leaves out likeStatus, collectStatus and collectNum.
     */
    override fun toString(): String {
        return Strings.decode("") + type +
                Strings.decode("") + id +
                Strings.decode("") + depth +
                Strings.decode("") + downloadCount +
                Strings.decode("") + likeCount +
                Strings.decode("") + previewImage +
                Strings.decode("") + size +
                Strings.decode("") + wallpaperName +
                Strings.decode("") + imageGroup +
                Strings.decode("") + maskAble +
                Strings.decode("") + sourceType +
                Strings.decode("") + xlist +
                Strings.decode("") + fm +
                Strings.decode("") + mb +
                Strings.decode("") + vipFeatures +
                ")"
    }
}
