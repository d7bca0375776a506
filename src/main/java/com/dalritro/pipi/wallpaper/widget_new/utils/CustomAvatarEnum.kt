package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the smart panel widget: name kept in the config, image. */
enum class CustomAvatarEnum(val resName: String, val resId: Int) {
    Default("smart_avatar_default", R.mipmap.img_widget_avatar_default)
}
