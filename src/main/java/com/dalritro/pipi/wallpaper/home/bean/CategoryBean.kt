/*
 * Serializable category record: name, code, ids, a type number and a default-show flag.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.Strings

@Keep
class CategoryBean : Serializable {
    var name: String? = ""
    var code: String? = ""
    var id = 0
    var parentId = 0
    var wallpaperType = 0
    var defaultShow = false

    /**
     * Joins decoded labels with name, id, parentId, wallpaperType and defaultShow, ending in a
     * parenthesis; code is left out.
     */
    override fun toString(): String {
        return Strings.decode("") + name +
                Strings.decode("") + id +
                Strings.decode("") + parentId +
                Strings.decode("") + wallpaperType +
                Strings.decode("") + defaultShow +
                ")"
    }


}
