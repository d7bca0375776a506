/*
 * Holds a list of wallpaper entries plus a nullable background URL and color.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

@Keep
class BrandNewWallpapersInfo {
    var wps: ArrayList<WallpapersInfoImp> = arrayListOf()
    var bgUrl: String? = ""
    var bgColor: String? = ""
}
