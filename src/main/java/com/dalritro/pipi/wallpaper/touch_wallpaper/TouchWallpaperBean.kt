/*
 * Wallpaper bean that exposes id and vipFeatures through BaseBean's overrides and takes cover and
 * background URLs by position in imageGroup.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

@Keep
class TouchWallpaperBean : BaseBean() {
    var id = ""
    var wallpaperName = ""
    var previewImage: String? = ""
    var imageGroup: ArrayList<BigImageBean>? = null
    var vipFeatures = 0

    override val execVipFeatures: Int get() = vipFeatures

    override val execId: String get() = id

    /**
     * The cover is the first image; a null or empty group, or a null entry or URL, gives an empty
     * string.
     */
    fun getCoverUrl(): String {
        return if (imageGroup != null) {
            if (imageGroup!!.size >= 1) {
                imageGroup!![0]?.imgUrl ?: ""
            } else ""
        } else ""
    }

    /**
     * The background is the second image, so a one-element group gives a cover but an empty
     * background.
     */
    fun getBgUrl(): String {
        return if (imageGroup != null) {
            if (imageGroup!!.size >= 2) {
                imageGroup!![1]?.imgUrl ?: ""
            } else ""
        } else ""
    }
}
