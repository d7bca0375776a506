/*
 * Holds a renew flag, a day string and recommendation text.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    var renew: Boolean = false
    var dayStr: String = ""
    var recommendDoc: String = ""
}
