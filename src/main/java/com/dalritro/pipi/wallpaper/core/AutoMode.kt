package com.dalritro.pipi.wallpaper.core

/** When the rotating video wallpaper moves to the next one; [des] is its label in the mode list. */
enum class AutoMode(val des: String) {
    DOUBLE_CLICK("Double tap"), ONE_HOUR("Every hour"), SIX_HOUR("Every 6 hours"), TEN_HOUR("Every 10 hours")
}
