/*
 * Supplies default styling for quick-start shortcut widgets, choosing text color, background and
 * alpha from a widget code and building a new instance on each call.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.Strings

@Keep
data class QuickStartCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int//透明度
) {
    companion object {
        /**
         * Codes are compared exactly against WidgetType codes. The three Quick_Start_Alipay sizes
         * and the three Quick_Start_WeChat sizes get white text, and every other code, unknown
         * ones included, gets black text.
         */
        fun fromCode(widgetCode:String): QuickStartCustomConfig = when(widgetCode){
            WidgetType.Quick_Start_Alipay_22.code,
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_Alipay_44.code
                ->QuickStartCustomConfig(
                textColor = ColorBean(Color.WHITE),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
            // This group shares white text and alpha 100 with the group above, so the two differ
            // only in the decrypted string passed to BackgroundColorChoose.fromColor.
            WidgetType.Quick_Start_WeChat_22.code,
            WidgetType.Quick_Start_WeChat_42.code,
            WidgetType.Quick_Start_WeChat_44.code
                ->QuickStartCustomConfig(
                textColor = ColorBean(Color.WHITE),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
            else -> QuickStartCustomConfig(
                textColor = ColorBean(Color.BLACK),
                backgroundColor =BackgroundColorChoose.fromColor(Strings.decrypt("")),
                alpha = 100
            )
        }
    }
}
