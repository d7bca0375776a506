/*
 * Holds a quick-start grid widget's editable appearance and app list, and builds defaults for each
 * widget size code. createForCode compares the code with the WidgetType grid codes. Every branch
 * uses white text, background alpha 100, a new IconCorner and the app beans from
 * QuickStartWidgetHelper.getAllAppDbBeans(), so only the IconColumnNumBean arguments vary. All
 * properties are var, so an editor can change the instance in place.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.Strings

@Keep
data class QuickStartGridConfig(
        var textColor: ColorBean,//文字配色
        var backgroundColor: BackgroundColorChoose,//背景
        var alpha: Int,//背景透明度
        var iconColumnNum: IconColumnNumBean,//图标行列数
        var iconCorner: EditConfig.IconCorner,//图标圆角
        var appList: MutableList<QuickStartApp4DbBean>,//应用列表
    ) {

    companion object {
        /**
         * The when compares code with each WidgetType's code by string equality, from top to
         * bottom. For example, Quick_Start_Grid_42.code yields IconColumnNumBean(5, 4, 6).
         */
        fun createForCode(code: String): QuickStartGridConfig {
            return when (code) {
                WidgetType.Quick_Start_Grid_22.code -> {
                    QuickStartGridConfig(
                        ColorBean(Color.WHITE),
                        BackgroundColorChoose.fromColor(Strings.decode("")),
                        100,
                        IconColumnNumBean(2, 2, 4),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAllAppDbBeans(),
                    )
                }
                WidgetType.Quick_Start_Grid_42.code -> {
                    QuickStartGridConfig(
                        ColorBean(Color.WHITE),
                        BackgroundColorChoose.fromColor(Strings.decode("")),
                        100,
                        IconColumnNumBean(5, 4, 6),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAllAppDbBeans(),
                    )
                }
                WidgetType.Quick_Start_Grid_44.code -> {
                    QuickStartGridConfig(
                        ColorBean(Color.WHITE),
                        BackgroundColorChoose.fromColor(Strings.decode("")),
                        100,
                        IconColumnNumBean(5, 5, 5),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAllAppDbBeans(),
                    )
                }
                else -> {
                    // Any code that matches none of the three grid types, including an empty one,
                    // lands here and gets IconColumnNumBean's no-argument layout.
                    QuickStartGridConfig(
                        ColorBean(Color.WHITE),
                        BackgroundColorChoose.fromColor(Strings.decode("")),
                        100,
                        IconColumnNumBean(),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAllAppDbBeans(),
                    )
                }
            }
        }
    }

}
