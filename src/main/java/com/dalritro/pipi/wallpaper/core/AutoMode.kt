package com.dalritro.pipi.wallpaper.core

/** When the rotating video wallpaper moves to the next one. */
enum class AutoMode { DOUBLE_CLICK, ONE_HOUR, SIX_HOUR, TEN_HOUR }
