/*
 * Holds the settings for an air-conditioner creativity widget: an effect flag, plus the background
 * and alpha passed to CreativityConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

@Keep
class AirConditionerConfig(
    var effect: Boolean = false,
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(
        R.mipmap.bg_widget_crativity_shake_avatar_1
    ),
    alpha: Int = 100
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        fun create(code: String): AirConditionerConfig {
            // The when has only an else branch, so every code yields the default config.
            return when (code) {
                else -> {
                    AirConditionerConfig()
                }
            }
        }
    }


}
