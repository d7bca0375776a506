/*
 * Defines the text color, background and alpha shared by the XPanel widgets, and maps each widget
 * code to its starting values. Subclasses such as XPanelAppleWatchConfig add their own fields on
 * top of these three properties. All values are mutable, so a config made by fromWidgetCode can be
 * edited in place.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoder

/**
 * The class is open so that other panel configs can reuse these three properties. A background is
 * either a color (fromColor) or a resource (fromResId).
 */
@Keep
open class XPanelConfig(
    /** 文字颜色 */
    var textColor: ColorBean = ColorBean(Color.BLACK),
    /** 背景颜色 */
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(Color.WHITE),
    var alpha: Int = 100
) {
    companion object {

        /**
         * Codes that share one look are grouped into a single branch. A code with no branch,
         * including an unknown one, falls through to black text on a decoded background instead of
         * throwing.
         */
        fun fromWidgetCode(code: String): XPanelConfig {
            return when(code) {
                WidgetType.XPanel_Astronaut_22.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_44.code -> {
                    // Astronaut uses the same config for the 22, 42 and 44 sizes: a decoded text
                    // color and a decoded background color.
                    XPanelConfig(
                        textColor = ColorBean(Color.parseColor(StringDecoder.decode(""))),
                        backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        alpha = 100
                    )
                }
                // The Classic sizes share one config: black text on a decoded background color.
                WidgetType.XPanel_Classic_22.code,
                WidgetType.XPanel_Classic_42.code,
                WidgetType.XPanel_Classic_44.code -> {
                    XPanelConfig(
                        textColor = ColorBean(Color.BLACK),
                        backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        alpha = 100
                    )
                }

                // Each Dinosaur size needs its own mipmap background, named after the size suffix,
                // so the three cannot share one branch. Omitting alpha gives the default of 100,
                // the same as writing it out.
                WidgetType.XPanel_Dinosaur_22.code -> {
                    XPanelConfig(
                        textColor = ColorBean(Color.parseColor(StringDecoder.decode(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_22_1)
                    )
                }
                WidgetType.XPanel_Dinosaur_42.code -> {
                    XPanelConfig(
                        textColor = ColorBean(Color.parseColor(StringDecoder.decode(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_42_1)
                    )
                }
                WidgetType.XPanel_Dinosaur_44.code -> {
                    XPanelConfig(
                        textColor = ColorBean(Color.parseColor(StringDecoder.decode(""))),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_44_1)
                    )
                }

                // The Fat Shark sizes share one config: white text on a decoded background color.
                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code -> {
                    XPanelConfig(
                        textColor = ColorBean(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode(""))
                    )
                }

                //苹果表盘样式
                WidgetType.XPanel_Apple_Color_42.code -> {
                    // Only the 42 Apple Color code has a branch; any other code reaches the else
                    // branch.
                    XPanelConfig(
                        textColor = ColorBean(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_color_42_1)
                    )
                }

                else -> {
                    // This fallback matches the Classic branch in text color and alpha.
                    XPanelConfig(
                        textColor = ColorBean(Color.BLACK),
                        backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        alpha = 100
                    )
                }
            }
        }
    }

}
