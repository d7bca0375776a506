package com.dalritro.pipi.wallpaper.assorted.bean

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag

import java.io.Serializable

class AssortedWallpaperBean : Serializable {
    private var wallpaperType: WallpaperEnumType ?= null
    private var imgUrl = ""
    private var videoUrl = ""
    private var ad: AdTag? = null

    fun setWallpaperType(wallpaperType: WallpaperEnumType?) {
        this@AssortedWallpaperBean.wallpaperType = wallpaperType
    }

    fun setImgUrl(imgUrl: String) {
        this@AssortedWallpaperBean.imgUrl = imgUrl
    }

    fun setVideoUrl(videoUrl: String) {
        this@AssortedWallpaperBean.videoUrl = videoUrl
    }

    fun setAd(ad: AdTag?) {
        this@AssortedWallpaperBean.ad = ad
    }

    fun getWallpaperType(): WallpaperEnumType? {
        return wallpaperType
    }

    fun getImgUrl(): String {
        return imgUrl
    }

    fun getVideoUrl(): String {
        return videoUrl
    }

    fun getAd(): com.dalritro.pipi.wallpaper.base.ad.AdTag? {
        return ad
    }
}
