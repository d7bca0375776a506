/*
 * Extends the XPanel settings with a custom avatar. The defaults are white text on a transparent
 * background at alpha 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoder

/**
 * The default avatar wraps a CustomAvatarBean with itemType -1. Text color, background and alpha
 * go to the XPanelConfig constructor and stay mutable there.
 */
@Keep
class XPanelAppleWatchConfig(
    avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(StringDecoder.decode(""), CustomAvatarBean(itemType = -1)),
    textColor: ColorBean = ColorBean(Color.WHITE),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(android.R.color.transparent),
    alpha: Int = 100
): XPanelConfig(
    textColor, backgroundColor, alpha
) {
    /** 自定义头像 */
    var avatar: EditConfig.CustomAvatar = avatar
}
