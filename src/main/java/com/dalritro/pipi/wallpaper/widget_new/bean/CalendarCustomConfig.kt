/*
 * Holds a calendar widget's editable style (text color, background choice and alpha) and builds
 * its starting values from a widget type code. create checks two Calendar_Regular codes, and each
 * one gets its own mipmap background. Any other name gets black text on a color background.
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
data class CalendarCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {

    companion object {
        /**
         * Matching uses exact string equality on the code. Every branch sets alpha to 100. The two
         * matched codes take their text color from a decoded string passed to Color.parseColor,
         * which throws if that string is not a valid color.
         */
        fun create(widgetName:String): CalendarCustomConfig {
            if (widgetName==WidgetType.Calendar_Regular_1.code) {
                return CalendarCustomConfig(
                    textColor = ColorBean(Color.parseColor(StringDecoder.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.bg_widget_non_mainstream_red_22_1
                    ),
                    alpha = 100
                )
            }
            if (widgetName==WidgetType.Calendar_Regular_2.code) {
                return CalendarCustomConfig(
                    textColor = ColorBean(Color.parseColor(StringDecoder.decrypt(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.bg_widget_cute_clouds_22_1
                    ),
                    alpha = 100
                )
            }
            // Any name that is not matched ends up here, so create always returns a config.
            return CalendarCustomConfig(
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
