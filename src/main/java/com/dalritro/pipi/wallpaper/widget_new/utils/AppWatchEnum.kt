package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in dials of the iOS-style panel widget: name kept in the config, image. */
enum class AppWatchEnum(val resName: String, val resId: Int) {
    Default("watch_default", R.mipmap.img_widget_dial_simple_22_1)
}
