package com.dalritro.pipi.wallpaper.notification.operate

/** The buttons of the wallpaper notification; [id] is the extra its broadcast carries. */
enum class PendingIntentEnum(val id: Int) {
    Sound(1),
    SwitchPreview(2),
    TimeSwitchPreview(3),
    LayoutBackground(4)
}
