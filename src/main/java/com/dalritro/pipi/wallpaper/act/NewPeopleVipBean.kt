/*
 * Data holder for the new-user VIP campaign state. It nests the campaign description and the
 * user's task progress, and either nested object may be null.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class NewPeopleVipBean {
    // 是否有新人vip活动
    var pop: Int = 0
    // 开通状态
    var freeVipStatus: Int = 0
    // 开通新人免费vip的文案
    var freeVipCompleteDoc: String = ""
    // 新人免费vip活动的描述信息
    var freeVipContent: FreeVipContent? = null
    // 新人免费vip的任务信息
    var userFreeVipInfo: UserFreeVipInfo? = null

    /**
     * Nested objects add their own toString output, or null when they are absent.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + pop +
                StringDecoder.decode("") + freeVipStatus +
                StringDecoder.decode("") + freeVipCompleteDoc +
                StringDecoder.decode("") + freeVipContent +
                StringDecoder.decode("") + userFreeVipInfo +
                ")"
    }


}
