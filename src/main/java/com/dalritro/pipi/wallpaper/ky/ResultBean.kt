/*
 * Data holder for a result string and device id, each defaulting to empty; @Keep keeps it from
 * being stripped or renamed.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

@Keep
data class ResultBean(
    var result: String = "",
    var deviceId: String = "",
)
