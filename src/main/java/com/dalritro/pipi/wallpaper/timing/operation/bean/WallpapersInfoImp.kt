/*
 * Wallpaper item whose only overridden member is imgUrl, empty by default.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

import unnamed.WallpaperItem

@Keep
class WallpapersInfoImp : WallpaperItem {
    override var imgUrl: String = ""
}
