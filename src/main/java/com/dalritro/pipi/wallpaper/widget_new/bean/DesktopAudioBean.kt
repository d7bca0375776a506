package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
class DesktopAudioBean(
    val voiceId: String? = "",//音频id
    val voiceName: String? = "",//音频名称
    val voiceDesc: String? = "",//音频描述
    val voiceUrl: String? = "",//音频地址
    val iconUrl: String? = "",//音频头像地址
    val timeout: String? = "",//音频时长
    var localVoicePath: String = "",//本地语音绝对路径
    var localIconPath: String = "",//本地图片绝对路径
    val localVoice: Boolean = false//是否为本地语音
)
