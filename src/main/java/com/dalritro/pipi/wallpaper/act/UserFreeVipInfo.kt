/*
 * Data holder for a user's free VIP task progress: the number of wallpaper sets required, the
 * number done and the remaining countdown.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class UserFreeVipInfo {
    var title: String = ""  //标题
    var needSetCount: Int = 0  //需要设置多少次壁纸
    var alreadySetCount: Int = 0  //已经设置多少次壁纸
    /**
     * Stored as a Long and defaults to 0, like the counts above.
     */
    var countdownTime: Long = 0  //领取免费vip的剩余倒计时

    /**
     * Joins all four fields in declaration order and closes with a parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + title +
                StringDecoder.decode("") + needSetCount +
                StringDecoder.decode("") + alreadySetCount +
                StringDecoder.decode("") + countdownTime +
                ")"
    }


}
