package com.dalritro.pipi.wallpaper.textlock.widget

/** How the cells are painted (attribute plv_textLockStyle): outlined, or filled as on the reset page. */
enum class TextLockStyle(val code: Int) {
    NORMAL(0),
    RESET(1)
}
