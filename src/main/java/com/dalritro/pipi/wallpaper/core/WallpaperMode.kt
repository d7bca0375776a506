package com.dalritro.pipi.wallpaper.core

/** What the video wallpaper service plays: one saved wallpaper, or the rotating set. */
enum class WallpaperMode { SINGLE, MULTICLASS }
