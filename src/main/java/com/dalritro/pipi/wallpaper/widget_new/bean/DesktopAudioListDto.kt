/*
 * Wraps the voice list of a response; the list may be null or empty.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class DesktopAudioListDto(
    val voiceList: List<DesktopAudioBean>? = emptyList()
){
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}$voiceList)"
    }

}
