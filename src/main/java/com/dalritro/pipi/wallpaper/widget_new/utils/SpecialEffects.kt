package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Full-screen effects of the desktop widgets: name kept in the config, cover image, lottie assets folder. */
enum class SpecialEffects(val effectName: String, val resId: Int, val folderName: String) {
    Cold("Cold", R.mipmap.ic_widget_creativity_air_conditioner_cold, "cold"),
    Hot("Hot", R.mipmap.ic_widget_creativity_air_conditioner_hot, "hot"),
    Buddha("Buddha", R.mipmap.img_effect_buddha, "buddha"),
    Knock_Woodenfish("Knock_Woodenfish", R.mipmap.img_widget_wooden_fish_22_1, "knock_woodenfish"),
    Purse("Purse", R.mipmap.img_effect_purse, "purse")
}
