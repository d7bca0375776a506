package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The server's ad switch: 1 ads on, 0 off. */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
