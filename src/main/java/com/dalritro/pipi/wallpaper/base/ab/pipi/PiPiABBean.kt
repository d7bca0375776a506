/*
 * A Gson-filled record for one A/B config entry.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.Strings

@Keep
class PiPiABBean {
    var configData: String = ""
    var desc: String = ""
    var id: Int = 0
    var prdId: String = ""
    var prdSeries: Int = 0
    var code: String = ""
    var status: Int = 0
    /**
     * Parses configData again on every read, and JSONObject throws when configData is not valid
     * JSON.
     */
    val abValue: String get() = JSONObject(configData).optString(Strings.decrypt(""), "")
}
