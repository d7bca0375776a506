package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** The user's VIP memberships, one entry per kind ([Vip.vipType] 1, 2 or 3). */
@Keep
class WallpaperVipDto {
    var wallpaperVipList: ArrayList<Vip>? = null

    @Keep
    class Vip {
        var vipType: Int = 0
        var vipDate: String? = null
    }
}
