package com.dalritro.pipi.wallpaper.magic.core.util

/** Whether a live wallpaper draws for a preview or for the wallpaper that is set. */
enum class ShowType { preview, setUp }
