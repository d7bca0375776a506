/*
 * Bundles the saved settings of a desktop audio widget: an empty audio with a default-type avatar,
 * a background, white text and alpha 100. forCode builds a fresh config for a widget code,
 * changing only the background image.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class DesktopAudioConfig(
    val desktopAudio: EditConfig.DesktopAudioSetting =  EditConfig.DesktopAudioSetting(
        DesktopAudioBean(),
        DesktopAudioAvatarBean(itemType = 1),
        "",
        ""
    ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_22_1),
    var textColor: ColorBean = ColorBean(Color.WHITE),
    var alpha: Int = 100,
){
    companion object{
        fun forCode(code: String): DesktopAudioConfig{
            // Only the 42 widget code gets the 42 background; any other code, unknown ones
            // included, gets the 22 background, same as the constructor default.
            return if (code == WidgetType.Creativity_DesktopAudio_42.code){
                DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_42_1),
                )
            } else {
                DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_22_1),
                )
            }
        }
    }
}
