/*
 * Holds the editable settings of the wooden fish widget: text color, tap text, effects, auto
 * tapping and sound. Background and alpha are passed up to CreativityConfig. The companion factory
 * turns a widget code into a starting config, so a caller can get a complete object from the code
 * alone.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoder

/**
 * Every constructor argument has a default, so WoodenFishConfig() is already complete. The five
 * own settings are copied into mutable properties that an editor can change later, and alpha
 * starts at 100.
 */
@Keep
class WoodenFishConfig(
    textColor: ColorBean = ColorBean(Color.parseColor(StringDecoder.decode(""))),
    clickText: EditConfig.CustomText = EditConfig.CustomText(StringDecoder.decode(""), StringDecoder.decode(""), 8),
    specialEffects: EditConfig.SpecialEffects = EditConfig.SpecialEffects("", 0),
    autoClick: EditConfig.WoodenFishTappingMethod = EditConfig.WoodenFishTappingMethod(false),
    sound: EditConfig.WoodenFishSound = EditConfig.WoodenFishSound(WoodenFishSound.Crisp.soundName),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
    alpha: Int = 100
):CreativityConfig(backgroundColor,alpha) {

    /** 文字颜色 */
    var textColor: ColorBean = textColor

    /** 点击文案 */
    var clickText: EditConfig.CustomText = clickText

    /** 特效 */
    var specialEffects: EditConfig.SpecialEffects = specialEffects

    /** 自动点击 */
    var autoClick: EditConfig.WoodenFishTappingMethod = autoClick

    /** 敲击声音 */
    var sound: EditConfig.WoodenFishSound = sound

    companion object {
        /**
         * The two WoodenFish2 codes (22 and 42) change only the background color and keep every
         * other default. Any other code, including an unknown one, gets the plain defaults instead
         * of failing.
         */
        fun fromWidgetCode(code: String): WoodenFishConfig {
            return when(code) {
                WidgetType.Creativity_WoodenFish2_22.code,
                WidgetType.Creativity_WoodenFish2_42.code -> {
                    WoodenFishConfig(
                        backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode(""))
                    )
                }
                else -> {
                    WoodenFishConfig()
                }
            }
        }
    }
}
