package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

/** A video of the video community feed; [startTime] is when its playing began on the detail page. */
@Keep
class VideoCommunityBean {
    var id: String? = ""
    var videoId: String? = ""
    var videoUrl: String? = ""
    var thumbUrl: String? = ""
    var sourceVideoConfigList: ArrayList<VideoConfigBean>? = null
    var make = false
    var startTime = 0L
}
