package com.dalritro.pipi.wallpaper.pet

import unnamed.ExecInfo

/** A desktop pet from the server's pet list; downloadUrl followed by an animation's name is that Lottie animation. */
class PetBean : ExecInfo {
    var id: Int = 0
    var wallpaperName: String? = null
    var previewImage: String? = null
    var downloadUrl: String? = null

    override val execId: String get() = id.toString()
    override val execVipFeatures: Int get() = 0
}
