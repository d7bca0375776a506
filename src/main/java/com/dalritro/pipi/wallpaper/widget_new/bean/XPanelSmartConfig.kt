/*
 * Holds the editable settings for a smart panel widget: an avatar, a text entry with size 15, text
 * colour, a transparent background and alpha 100. Unlike the weather config, it keeps these as its
 * own mutable fields rather than passing them to XPanelConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.Strings

@Keep
class XPanelSmartConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        Strings.decode(""), CustomAvatarBean(
            resName = CustomAvatarEnum.Default.resName,
            itemType = 1
        )
    ),
    var text: EditConfig.CustomText = EditConfig.CustomText(
        Strings.decode(""), Strings.decode(""), 15
    ),
    var textColor: ColorBean = ColorBean(Color.parseColor(Strings.decode(""))),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(android.R.color.transparent),
    var alpha: Int = 100
) {
    companion object {

        /**
         * Takes no type code and always returns an instance built purely from defaults. Callers
         * change the var fields afterwards.
         */
        fun create(): XPanelSmartConfig {
            return XPanelSmartConfig()
        }
    }
}
