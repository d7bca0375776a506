/*
 * Builds the default battery widget colours for a widget code: a text colour, a background and an
 * alpha that stays at 100 in every branch.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.Strings

@Keep
data class BatteryCustomConfig (
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int = 100
) {
    companion object {
        fun create(code: String): BatteryCustomConfig {
            return when (code) {
                // Both expression widget codes get white text on a transparent background.
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code -> {
                    BatteryCustomConfig(
                        ColorBean(Color.WHITE),
                        BackgroundColorChoose.fromResId(android.R.color.transparent)
                    )
                }

                // This code uses the same text colour as the fallback, but with its own bitmap
                // background.
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                    BatteryCustomConfig(
                        ColorBean(Color.parseColor(Strings.decrypt("DBJlWKo1CNoKSlyWWCo/BQ=="))),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_milk_tea_bear_22_1)
                    )
                }

                else -> {
                    // Any other code gets the shared text colour on a transparent background.
                    BatteryCustomConfig(
                        ColorBean(Color.parseColor(Strings.decrypt("DBJlWKo1CNoKSlyWWCo/BQ=="))),
                        BackgroundColorChoose.fromResId(android.R.color.transparent)
                    )
                }
            }
        }
    }
}
