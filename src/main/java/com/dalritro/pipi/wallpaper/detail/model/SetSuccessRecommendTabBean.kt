package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep

/** A tab of the recommendations after a set, as the server lists them. */
@Keep
class SetSuccessRecommendTabBean {
    var tabCode: String? = null
    var tabName: String? = null
}
