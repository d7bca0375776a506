package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Tap sounds of the wooden fish widget: name kept in the config, raw sound played. */
enum class WoodenFishSound(val soundName: String, val resId: Int) {
    Crisp("Crisp", R.raw.wooden_fish_crisp)
}
