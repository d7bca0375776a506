package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the desktop audio widget: name kept in the config, image. */
enum class DesktopAudioAvatarEnum(val resName: String, val resId: Int) {
    Default("desktop_audio_avatar_default", R.mipmap.img_widget_avatar_default)
}
