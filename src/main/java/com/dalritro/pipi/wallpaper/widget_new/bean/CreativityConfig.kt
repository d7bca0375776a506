/*
 * Stores the background choice and alpha for creativity widgets, defaulting to a decoded
 * background color and alpha 100. create walks a chain of if checks over Creativity widget codes
 * and returns on the first match. Each preset sets only backgroundColor, so alpha stays at 100.
 * FlyingSpaceman and both AirConditioner sizes get android.R.color.transparent instead of an
 * image, and any unmatched name gets the fan1 image.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.StringDecoder

@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(
        StringDecoder.decrypt("")
    ),
    var alpha: Int = 100
) {

    companion object {
        /**
         * Each if returns straight away, so at most one preset is built per call, and an earlier
         * match wins.
         */
        fun create(widgetName: String): CreativityConfig {

            if (widgetName == WidgetType.Creativity_Fan3_22.code) {

                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.img_widget_creativity_fan3_22_1
                    )
                )
            }
            if (widgetName == WidgetType.Creativity_Fan2_22.code) {

                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.img_widget_creativity_fan2_22_1
                    )
                )
            }
            if (widgetName == WidgetType.Creativity_Record1_22.code) {
                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.img_widget_creativity_record1_22_1
                    )
                )
            }
            // A color resource id goes through fromResId here, which gives a transparent
            // background instead of a picture.
            if (widgetName == WidgetType.Creativity_FlyingSpaceman_22.code) {
                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        android.R.color.transparent
                    )
                )

            }
            // FerrisWheel uses its _2 background image, while the other image presets use _1
            // resources.
            if (widgetName == WidgetType.Creativity_FerrisWheel_22.code) {
                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        R.mipmap.bg_widget_creativity_ferriswheel_22_2
                    )
                )

            }
            // The 22 and 42 AirConditioner codes share one transparent background.
            if (widgetName == WidgetType.Creativity_AirConditioner_22.code
                || widgetName == WidgetType.Creativity_AirConditioner_42.code
            ) {
                return CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(
                        android.R.color.transparent
                    )
                )

            }
            // Unlike the constructor default, which is a color, this fallback gives any unmatched
            // name the fan1 image.
            return CreativityConfig(
                backgroundColor = BackgroundColorChoose.fromResId(
                    R.mipmap.img_widget_creativity_fan1_22_1
                )
            )
        }
    }
}
