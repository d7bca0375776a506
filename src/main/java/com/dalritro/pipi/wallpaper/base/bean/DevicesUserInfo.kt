/*
 * Holds a device user's account and VIP fields, several of which repeat those on DeviceInfo, plus
 * an optional WallpaperVipDto. toString reports six of the fields and ends with vip and a closing
 * parenthesis.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.Strings

@Keep
class DevicesUserInfo {
    var deviceId: String = ""
    var prdId: Int = 0
    var curVipName: String? = ""    //用户当前会员名称
    var vip: Int = 0
    var vipDoc: String = ""
    var useNum: Int = 0
    var popVipWindows = 0
    var isPopAdForSlideHomeList = 0
    /**
     * The only Boolean here, and it starts true, while the numeric flags start at 0 or 1.
     */
    var firstDay = true
    var firstStartAdPositionAB = 0
    var qqWxSkinAB = 1
    var userLevel = 0
    var sex: Int = 0
    var id: Int = 0
    var wallpaperVipDto: WallpaperVipDto? = null       // 会员对象

    /****************** VIP字段 start ******************/
    var vipFeatures = 0
    /****************** VIP字段 end ******************/
    override fun toString(): String {
        // The output order is prdId, userLevel, useNum, id, deviceId, vip. The sex, curVipName,
        // vipFeatures and wallpaperVipDto fields are left out.
        return Strings.decrypt("") +
                prdId +
                Strings.decrypt("") +
                userLevel +
                Strings.decrypt("") +
                useNum +
                Strings.decrypt("") +
                id +
                Strings.decrypt("") +
                deviceId +
                Strings.decrypt("") +
                vip +
                ")"
    }
}
