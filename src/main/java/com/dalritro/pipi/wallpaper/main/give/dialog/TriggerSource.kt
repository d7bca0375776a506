package com.dalritro.pipi.wallpaper.main.give.dialog

/** What opened the new user's gift; [sourceName] is reported with the gift dialog's events. */
enum class TriggerSource {
    FirstSetUpWallpaper;

    val sourceName: String get() = name
}
