/*
 * Holds a shake-avatar creativity widget's avatar and passes background and alpha up to
 * CreativityConfig. Every constructor parameter has a default, and these defaults set the widget's
 * initial look.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.Strings

@Keep
class ShakeAvatarConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        Strings.decode(""),
        CustomAvatarBean(
            resName = ShakeAvatarEnum.Type1.resName,
            itemType = 1
        )
    ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_crativity_shake_avatar_1),
    alpha: Int = 100,
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        /**
         * The code is ignored, so every widget type gets the same all-default instance, with
         * ShakeAvatarEnum.Type1's avatar at itemType 1 and the shake-avatar mipmap background.
         */
        fun createForCode(code: String): ShakeAvatarConfig {
            return ShakeAvatarConfig()
        }
    }
}
