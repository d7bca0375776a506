package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/** A theme: its wallpapers, app icons and widgets; itemType 0 is a theme, 1 and 2 are ad slots of the list. */
@Keep
class ThemeBean : BaseBean(), MultiItemEntity {
    var id = 0
    var themeTitle: String? = ""
    var coverImg: String? = ""
    var usedCountStr: String? = ""
    var vipFeatures = 0
    var author: Author? = null
    var wps: ArrayList<ThemeWallpaperBean>? = null
    var apps: ArrayList<AppInfoBean>? = null
    var widgets: ArrayList<WidgetBean>? = null
    var carousels: ArrayList<PreImgBean>? = null
    override var itemType = 0

    override val execId: String get() = id.toString()
    override val execVipFeatures: Int get() = vipFeatures
}
