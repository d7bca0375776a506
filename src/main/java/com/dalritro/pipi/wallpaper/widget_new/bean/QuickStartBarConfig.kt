package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose.Companion.toQuickStartWidgetBackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean.Companion.toQuickStartColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.Strings

@Keep
data class QuickStartBarConfig(
    var barItems: List<QuickStartApp4DbBean>,
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int//透明度
) {
    companion object {
        fun fromCode(widgetCode:String): QuickStartBarConfig = when(widgetCode){
            WidgetType.Quick_Start_Bar_12.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    )
                ),
                textColor = Color.parseColor(Strings.decrypt("")).toQuickStartColorBean(),
                backgroundColor =Strings.decrypt("").toQuickStartWidgetBackgroundColorChoose(),
                alpha = 100
            )
            WidgetType.Quick_Start_Bar_21.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        packageName = AppEnum.KUAI_SHOU.appPackage,
                        appName = AppEnum.KUAI_SHOU.appName
                    )
                ),
                textColor = Color.parseColor(Strings.decrypt("")).toQuickStartColorBean(),
                backgroundColor =Strings.decrypt("").toQuickStartWidgetBackgroundColorChoose(),
                alpha = 100
            )
            WidgetType.Quick_Start_Bar_22.code -> QuickStartBarConfig(
                barItems = mutableListOf(
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    ),
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        appName = AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WEI_BO.appPackage,
                        appName = AppEnum.WEI_BO.appName
                    ),
                ),
                textColor = Color.parseColor(Strings.decrypt("")).toQuickStartColorBean(),
                backgroundColor =Strings.decrypt("").toQuickStartWidgetBackgroundColorChoose(),
                alpha = 100
            )
            else -> QuickStartBarConfig(
                barItems = mutableListOf(
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WEI_XIN.appPackage,
                        appName = AppEnum.WEI_XIN.appName
                    ),
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        appName = AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),
                    QuickStartApp4DbBean(
                        packageName = AppEnum.WEI_BO.appPackage,
                        appName = AppEnum.WEI_BO.appName
                    ),
                    QuickStartApp4DbBean(
                        packageName = AppEnum.KUAI_SHOU.appPackage,
                        appName = AppEnum.KUAI_SHOU.appName
                    )
                ),
                textColor = Color.parseColor(Strings.decrypt("")).toQuickStartColorBean(),
                backgroundColor =Strings.decrypt("").toQuickStartWidgetBackgroundColorChoose(),
                alpha = 100
            )
        }
    }
}
