/*
 * Describes a clock widget's style: text color, background, alpha and a 24-hour flag. By default
 * it uses black text, a decoded background color, alpha 100 and 24-hour time. The class is open,
 * so subclasses such as ClockWeatherConfig inherit these fields through the no-argument
 * constructor. create maps a widget type code to a preset through a when expression. No branch
 * sets is24HourFormat, so every preset keeps 24-hour time.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoder

@Keep
open class ClockCustomConfig(
    var textColor: ColorBean = ColorBean(
        Color.BLACK
    ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(
        StringDecoder.decrypt("")
    ),
    var alpha: Int = 100,

    var is24HourFormat: Boolean = true
) {
    companion object {
        /**
         * Branches compare the code by string equality. Names that are not listed fall to the else
         * branch, which repeats the constructor defaults explicitly.
         */
        fun create(widgetName: String): ClockCustomConfig {
            return when (widgetName) {
                // The 22 and 42 Kulomi sizes differ only in their background mipmap; both use
                // white text.
                WidgetType.Clock_Kulomi_22.code -> ClockCustomConfig(
                    textColor = ColorBean(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_kulomi_clock_22_1),
                    alpha = 100
                )

                WidgetType.Clock_Kulomi_42.code -> ClockCustomConfig(
                    textColor = ColorBean(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_kulomi_clock_42_1),
                    alpha = 100
                )

                // Three sizes share one branch, and the nested if picks the background.
                // Clock_Simple_42 gets the 42 image, Clock_Simple_44 gets the 44 image, and the
                // remaining case, Clock_Simple_22, gets the 22 image.
                WidgetType.Clock_Simple_22.code, WidgetType.Clock_Simple_42.code, WidgetType.Clock_Simple_44.code -> ClockCustomConfig(
                    textColor = ColorBean(Color.parseColor(StringDecoder.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        if (widgetName == WidgetType.Clock_Simple_42.code) R.mipmap.bg_widget_simple_clock_42_1 else if (widgetName == WidgetType.Clock_Simple_44.code) R.mipmap.bg_widget_simple_clock_44_1 else R.mipmap.bg_widget_simple_clock_22_1
                    ),
                    alpha = 100
                )

                // Same pattern with two sizes: Clock_Vitality_42 gets the 42 background, and the
                // 22 code falls through to the else side of the if.
                WidgetType.Clock_Vitality_22.code, WidgetType.Clock_Vitality_42.code -> ClockCustomConfig(
                    textColor = ColorBean(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        if (widgetName == WidgetType.Clock_Vitality_42.code) R.mipmap.bg_widget_vitality_clock_42_1 else R.mipmap.bg_widget_vitality_clock_22_1
                    ),
                    alpha = 100
                )

                else -> ClockCustomConfig(
                    textColor = ColorBean(
                        Color.BLACK
                    ),
                    backgroundColor = BackgroundColorChoose.fromColor(
                        StringDecoder.decrypt("")
                    ),
                    alpha = 100
                )
            }
        }
    }
}
