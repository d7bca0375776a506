/*
 * Holds one banner entry's user name and avatar URL, both nullable and empty by default.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep
import unnamed.Strings

@Keep
class OpenVipBannerItemBean {
    var userName: String? = ""
    var userHeadUrl: String? = ""
    override fun toString(): String {
        return "${Strings.decrypt("")}$userName${Strings.decrypt("")}$userHeadUrl" + ")"
    }
}
