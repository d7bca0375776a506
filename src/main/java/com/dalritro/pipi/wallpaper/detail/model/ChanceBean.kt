/*
 * Holds a VIP flag and remaining and total counts, which default to 0, 1 and 1. toString prints
 * remaining, then total, then vip.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep
import unnamed.Strings

/**
 * 次数、是否是vip bean
 */
@Keep
class ChanceBean {
    var vip = 0
    var residueNum = 1//剩余次数
    var sum = 1//总次数

    override fun toString(): String {
        return Strings.decrypt("") + residueNum + Strings.decrypt("") + sum + Strings.decrypt("") + vip + ")"
    }


}
