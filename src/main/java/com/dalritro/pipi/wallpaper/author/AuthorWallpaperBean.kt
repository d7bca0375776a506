package com.dalritro.pipi.wallpaper.author

import androidx.annotation.Keep

/** An author's wallpaper counts, read from the profile request. */
@Keep
class AuthorWallpaperBean {
    var dynamicCount: Int = 0
    var staticCount: Int = 0
}
