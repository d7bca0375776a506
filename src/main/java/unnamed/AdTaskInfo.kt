/*
 * Mutable ad task record, defaulting to an empty page, type 0 and AdTag.AD_20001.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdTag

data class AdTaskInfo(
    var fromPage: String? = "",
    var belongType: Int = 0,
    var adTask: AdTag = AdTag.AD_20001
)
