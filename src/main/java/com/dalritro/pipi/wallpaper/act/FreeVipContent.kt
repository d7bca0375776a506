/*
 * Data holder for the free VIP campaign text: a title, a benefit description and optional rule
 * lines. @Keep stops shrinking from renaming or removing it.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class FreeVipContent {
    var title: String = ""  //标题

    var giftDoc: String = ""  //福利描述
    /**
     * Null when no rules are given; toString then prints null.
     */
    var rulesDoc: List<String>? = null; //活动规则

    override fun toString(): String {
        return StringDecoder.decode("") + title +
                StringDecoder.decode("") + giftDoc +
                StringDecoder.decode("") + rulesDoc +
                ")"
    }


}
