/*
 * Carries an optional DevicesUserInfo plus flag fields. toString prints only userInfo, vipDoc and
 * popVipWindows, and userInfo appears through its own toString, or as null when unset.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.Strings

@Keep
class DeviceInfo {
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String? = ""
    var popVipWindows = 0
    var isPopAdForSlideHomeList = 0
    var firstStartAdPositionAB = 0
    var qqWxSkinAB = 1
    var taskAB = 0

    override fun toString(): String {
        return Strings.decrypt("") +
                userInfo +
                Strings.decrypt("") +
                vipDoc +
                Strings.decrypt("") +
                popVipWindows +
                ")"
    }
}
