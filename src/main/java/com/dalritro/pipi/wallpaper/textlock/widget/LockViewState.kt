package com.dalritro.pipi.wallpaper.textlock.widget

/** What the lock view reports to its listener after a touch: a drawn line, a check, or a text cell. */
enum class LockViewState {
    FINISH_DRAW_LINE_FOR_FIRST,
    FINISH_DRAW_LINE_FOR_SECOND,
    ERROR_DRAW_LINE_FOR_SECOND,
    FINISH_UNLOCK,
    ERROR_UNLOCK,
    CLICK_TEXT_CELL,
    CELL_TEXT_CHANGE
}
