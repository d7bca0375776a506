package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/** A hot word of the search page. */
@Keep
class SearchGuessItem {
    var type = 0
    var guessName: String? = ""
    var name: String? = ""
}
