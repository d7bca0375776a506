package com.dalritro.pipi.wallpaper.main.give.dialog

/** What opened the new user's gift. */
enum class TriggerSource {
    FirstSetUpWallpaper
}
