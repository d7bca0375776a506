package com.dalritro.pipi.wallpaper.pet

/** A desktop pet from the server's pet list; downloadUrl is the zip of its Lottie animations. */
class PetBean {
    var id: Int = 0
    var wallpaperName: String? = null
    var previewImage: String? = null
    var downloadUrl: String? = null
}
