package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/** The subject inserted into the home list (read by AppUserManager.loadInsertTag). */
@Keep
class HomeInsertTagBean {
    var id = 0
    var tagName: String? = ""
}
