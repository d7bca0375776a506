/*
 * Holds one video configuration entry. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

@Keep
class VideoConfigBean {
    var configId: String = ""
    var id: String = ""
    var sourceType: String = ""
    var thumbUrl: String? = ""
    var title: String? = ""
    var setNumStr: String? = ""
}
