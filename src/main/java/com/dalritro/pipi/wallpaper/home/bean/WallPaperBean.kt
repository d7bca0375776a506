/*
 * Holds one wallpaper record and serves it to list adapters through MultiItemEntity, where the
 * constructor's type value becomes the item type. Cover and background URLs are not stored in
 * fields of their own; they are read from the first two entries of imageGroup. The exec members
 * hand id, author and vipFeatures to the inherited contract, and toString builds a single string
 * from most fields.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

@Keep
open class WallPaperBean(var type: Int = 0) : BaseBean(), MultiItemEntity {
    var videoUrl: String? = "" //视频壁纸URL
    var downloadUrl: String? = "" //下载链接
    var collectNum: Int = 0 //收藏数量
    var collectNumStr: String = ""
    var designer: String = "" //设计师名字
    var likeNum: Int = 0 //喜爱数量
    var likeNumStr: String = ""
    var tags: String? = "" // 搜索关键字
    var downloadNum: Int = 0 //下载数量
    var wallpaperImg: String = "" //壁纸缩略图
    var likeStatus: Boolean = false //喜爱状态
    var id: Int = 0 //壁纸id
    var wallpaperName: String = "" //壁纸名称
    var categoryId: Int = 0 //类型id
    var isSelect: Boolean = false //是否被选中(Adapter使用)
    var collectStatus: Boolean = false //收藏状态
    var isClick: Boolean = false

    /**
     * Both derived URLs below depend on the order of this list, and a null list gives empty
     * strings.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList() //每张图片展示需要用到的数据

    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""
    var localPathBean: LocalPathBean? = null // 从本地选择壁纸的结果，会被封装成此对象
    var make: Boolean = false
    /**
     * This is a read-only value; other code reads it through execVipFeatures.
     */
    val vipFeatures :Int = 0
    var imgUrls: ArrayList<String>? = ArrayList()//分享的图片地址
    var tagDes :String? = ""
    var tagName :String? = ""
    var tagDayStr :String? = ""
    var rowDoc :String? = ""
    var week :String? = ""
    var wds :ArrayList<KeyWordsBean> = ArrayList()

    var previewImage: String? = ""

    var isOccupy: Boolean = false
    var userMakeWallpaper: Boolean = false
    var userMakeWallpaperId: String? = null

    var author: AuthorBean? = null

    //视频壁纸的开始播放时间
    var startPlayTime: Long = 0L

    // 图片组中的第一张为封面，第二张为背景，缺失时返回空串
    val coverUrl: String
        get() = imageGroup?.getOrNull(0)?.imgUrl ?: ""
    /**
     * With a one-element imageGroup, coverUrl is that element's imgUrl while bgUrl is "" because
     * getOrNull(1) returns null.
     */
    val bgUrl: String
        get() = imageGroup?.getOrNull(1)?.imgUrl ?: ""

    /**
     * Each value is preceded by a string from Strings.decrypt. pageNo, wallpaperExposure and
     * wallpaperIntentionPercent are not declared in this class.
     */
    override fun toString(): String {
        return "${Strings.decrypt("")}$type" +
                "${Strings.decrypt("")}$pageNo" +
                "${Strings.decrypt("")}$videoUrl" +
                "${Strings.decrypt("")}$downloadUrl" +
                "${Strings.decrypt("")}$collectNum" +
                "${Strings.decrypt("")}$collectNumStr" +
                "${Strings.decrypt("")}$designer" +
                "${Strings.decrypt("")}$likeNum" +
                "${Strings.decrypt("")}$likeNumStr" +
                "${Strings.decrypt("")}$tags" +
                "${Strings.decrypt("")}$downloadNum" +
                "${Strings.decrypt("")}$wallpaperImg" +
                "${Strings.decrypt("")}$likeStatus" +
                "${Strings.decrypt("")}$id" +
                "${Strings.decrypt("")}$wallpaperName" +
                "${Strings.decrypt("")}$categoryId" +
                "${Strings.decrypt("")}$collectStatus" +
                "${Strings.decrypt("")}$imageGroup" +
                "${Strings.decrypt("")}$videoSize" +
                "${Strings.decrypt("")}$reSizeImg" +
                "${Strings.decrypt("")}$vipFeatures" +
                "${Strings.decrypt("")}$author" +
                "${Strings.decrypt("")}$wallpaperExposure" +
                "${Strings.decrypt("")}$wallpaperIntentionPercent" +
                "${Strings.decrypt("")}$imgUrls" +
                "${Strings.decrypt("")}$tagDes" +
                "${Strings.decrypt("")}$tagName" +
                "${Strings.decrypt("")}$tagDayStr" +
                "${Strings.decrypt("")}$rowDoc" +
                "${Strings.decrypt("")}$week" +
                "${Strings.decrypt("")}${itemType})"
    }

    /**
     * The adapter picks the view type from this, so changing type after binding changes the layout
     * on the next bind.
     */
    override val itemType: Int get() = type

    /**
     * Returns id as text, so id 42 becomes "42" and the default id gives "0".
     */
    override val execId: String get() = id.toString()

    override val execAuthorPhoto: AuthorBean? get() = author

    override val execVipFeatures: Int get() = vipFeatures
}
