package com.dalritro.pipi.wallpaper.vip.helper

/** How a VIP page's back press ended: the user leaves, or the retention offer was taken or failed. */
enum class Detain4ClickBackScene {
    CLOSE,
    PAY_SUCCESSFUL,
    PAY_FAIL
}
