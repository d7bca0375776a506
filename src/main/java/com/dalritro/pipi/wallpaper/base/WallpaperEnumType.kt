package com.dalritro.pipi.wallpaper.base

/** The kinds of wallpaper whose successful sets are counted; [typeName] names the count. */
enum class WallpaperEnumType(val typeName: String) {
    AllWallpaper("all"), VideoWallpaper("video"), ChargeWallpaper("charge"), DecorateWallpaper("decorate"),
    ThemeWallpaper("theme")
}
