package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Avatars of the shake-avatar picture widget: name kept in the config, preview image. */
enum class ShakeAvatarEnum(val resName: String, val previewResId: Int) {
    Type1("shake_avatar_1", R.mipmap.bg_widget_crativity_shake_avatar_1)
}
