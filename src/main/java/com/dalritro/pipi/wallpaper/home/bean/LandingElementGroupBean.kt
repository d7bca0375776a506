/*
 * Serializable element group with image, name, code, a stored total kept apart from the element
 * list's size, and that list starting empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var imgUrl: String? = null
    var groupName: String? = null
    var groupCode: String? = null
    var elementTotal = 0
    var elements: ArrayList<LandingElementBean> = ArrayList()
}
