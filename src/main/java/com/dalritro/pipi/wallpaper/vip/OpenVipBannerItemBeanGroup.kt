package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/** The VIP page's banner: the users who opened VIP lately. */
@Keep
class OpenVipBannerItemBeanGroup {
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
}
