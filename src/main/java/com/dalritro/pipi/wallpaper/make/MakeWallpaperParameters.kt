package com.dalritro.pipi.wallpaper.make

import java.io.Serializable

/** The picked media that a make screen works on. */
class MakeWallpaperParameters : Serializable {
    var id: String? = null
    var path: String? = null
    var name: String? = null
    var size: Long = 0
    var mimeType: String? = null
}
