/*
 * Data holder with three string fields that default to empty and a nullable list of
 * SearchGuessItem.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

@Keep
class SearchGuessParentBean {
    var tips: String = ""
    var guideNum: String = ""
    var inputPlaceholder: String = ""
    var configHotWords: ArrayList<SearchGuessItem>? = null
}
