/*
 * Holds a user's age and sex descriptions, plus a list of age descriptions.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean {
    var ageDesc: String? = null
    var ageDescList = arrayListOf<String>()
    var sexDesc: String? = null
}
