/*
 * Models one widget entry from a list, which may be a set holding sub-widgets. It acts as a
 * BaseBean and a MultiItemEntity, so list adapters can tell rows apart by itemType. Type checks
 * compare the whole code, or its characters at indices 3 and 4, with strings from Strings.decode.
 * toMyAppWidgetPo maps the entry into an ExecEntity for storage, and toWidgetBean builds the
 * WidgetBean used to make thumbnails.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import unnamed.ExecEntity
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.Strings

/**
 * widget组件实体
 */
@Keep
class WidgetInfoBean(
    /**
     * 组件code
     */
    val widgetCode: String? = "",
    /**
     * 组件分类
     */
    val widgetCategory: String? = "",
    /**
     * 组件名称
     */
    val widgetName: String? = "",
    /**
     * 缩略图
     */
    val widgetThumbUrl: String? = "",
    /**
     * 背景图
     */
    val widgetBackgroundUrl: String? = "",
    /**
     * 套装子组件列表
     */
    val subWidgets: List<WidgetInfoBean>? = emptyList(),
    /**
     * 组件宽度单位：格
     */
    val wide: Int? = 0,
    /**
     * 组件高度单位：格
     */
    val height: Int? = 0,
    /**
     * 会员状态
     */
    val vipStatus: Int? = 0,
    /**
     * 组件标签
     */
    val label: String? = "",
    /**
     * 组件自定义扩展数据
     */
    val widgetExtra: String? = "",
    override val itemType: Int = 0,
) : BaseBean(), MultiItemEntity {
    /**
     * A null widgetCode gives an empty id; the author photo and VIP features are fixed at null and
     * 0.
     */
    override val execId: String
        get() = widgetCode ?: ""

    override val execAuthorPhoto: AuthorBean?
        get() = null

    override val execVipFeatures: Int
        get() = 0

    fun isAdItem(): Boolean {
        return widgetCode == Strings.decode("")
    }

    fun isSuperWidget(): Boolean {
        // slice(3..4) takes the fourth and fifth characters, and the length check makes sure index
        // 4 exists. A 5-character code is compared; a 4-character code returns false.
        return widgetCode != null && widgetCode.length > 4 && widgetCode.slice(3..4) == Strings.decode("")
    }

    fun isAirpods(): Boolean {
        return widgetCode != null && widgetCode.length > 4 && widgetCode.slice(3..4) == Strings.decode("")
    }

    fun isDesktopIsland(): Boolean {
        return widgetCode != null && widgetCode.length > 4 && widgetCode.slice(3..4) == Strings.decode("")
    }

    /**
     * 转成自己存储数据的Po类
     */
    fun toMyAppWidgetPo(): ExecEntity {
        return ExecEntity().apply {
            code = widgetCode ?: ""
            name = widgetName ?: ""
            // A super widget wins over size; otherwise the width and height pair picks the branch,
            // e.g. wide 4 and height 2 takes the second. Null or unlisted sizes fall to else.
            category = when {
                isSuperWidget() -> Strings.decode("")
                wide == 4 && height == 2 -> Strings.decode("")
                wide == 4 && height == 4 -> Strings.decode("")
                wide == 2 && height == 1 -> Strings.decode("")
                wide == 1 && height == 2 -> Strings.decode("")
                else -> Strings.decode("")
            }
            // A null vipStatus is stored as 2.
            vipStatus = this@WidgetInfoBean.vipStatus ?: 2
        }
    }

    /**
     * 转成需要使用组件生成缩略图模型
     */
    fun toWidgetBean(): WidgetBean {
        val widgetBean = WidgetBean()
        widgetBean.code = widgetCode
        widgetBean.name = widgetName
        // Width becomes columns and height becomes rows; null sizes become 0.
        widgetBean.colNum = wide ?: 0
        widgetBean.rowNum = height ?: 0
        widgetBean.previewUrl = widgetThumbUrl
        return widgetBean
    }

    fun widgetExtra(): String {
        return widgetExtra ?: Strings.decode("")
    }
}
