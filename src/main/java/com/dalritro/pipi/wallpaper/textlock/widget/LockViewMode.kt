package com.dalritro.pipi.wallpaper.textlock.widget

/** What the lock view does with a touch: draw a new pattern, check one to unlock, edit the cell texts, or nothing. */
enum class LockViewMode {
    DRAW_LINE,
    UNLOCK,
    INPUT_TEXT,
    CLOSE
}
