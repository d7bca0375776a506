/*
 * Builds the default settings for quick-start bar widgets. A data class holds the bar's app
 * entries, text color, background choice and alpha, and a companion factory maps a widget code
 * string to a newly built instance. App entries take their package and display names from AppEnum
 * values. Both colors are produced at call time from strings returned by Strings.decrypt, so no
 * result is cached between calls.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.Strings

/**
 * Every property is a var and fromCode constructs a new object on each call, so a caller can edit
 * the returned defaults without changing what later calls return.
 */
@Keep
data class QuickStartBarConfig(
    var barItems: List<QuickStartApp4DbBean>,
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int//透明度
) {
    companion object {
        /**
         * Matching is an exact string comparison against WidgetType codes, and any other code, an
         * empty one included, falls through to the else branch instead of failing, which gives the
         * four-entry bar. Color.parseColor throws IllegalArgumentException when its argument is
         * not a color string it recognises, so every branch depends on the decrypted text being
         * parseable.
         */
        fun fromCode(widgetCode:String): QuickStartBarConfig = when(widgetCode){
            // Quick_Start_Bar_12 and Quick_Start_Bar_21 each get a single entry and differ only in
            // which AppEnum value supplies it.
            WidgetType.Quick_Start_Bar_12.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    )
                ),
                textColor = ColorBean(Color.parseColor(Strings.decrypt(""))),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
            WidgetType.Quick_Start_Bar_21.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.KUAI_SHOU.appPackage,
                        appName = AppEnum.KUAI_SHOU.appName
                    )
                ),
                textColor = ColorBean(Color.parseColor(Strings.decrypt(""))),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
            // Quick_Start_Bar_22 gets three entries, and the default gets the same three plus
            // KUAI_SHOU. All branches set alpha to 100.
            WidgetType.Quick_Start_Bar_22.code -> QuickStartBarConfig(
                barItems = mutableListOf(
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    ),
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        appName = AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WEI_BO.appPackage,
                        appName = AppEnum.WEI_BO.appName
                    ),
                ),
                textColor = ColorBean(Color.parseColor(Strings.decrypt(""))),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
            else -> QuickStartBarConfig(
                barItems = mutableListOf(
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    ),
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        appName = AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.WEI_BO.appPackage,
                        appName = AppEnum.WEI_BO.appName
                    ),
                    QuickStartApp4DbBean(
                        appPackName = AppEnum.KUAI_SHOU.appPackage,
                        appName = AppEnum.KUAI_SHOU.appName
                    )
                ),
                textColor = ColorBean(Color.parseColor(Strings.decrypt(""))),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
        }
    }
}
