package com.dalritro.pipi.wallpaper.base

/** The AB experiments the app asks the server about; [code] is the experiment id. */
enum class ABType(val code: Int) {
    CHECK_IS_AGREE_PROXY(1),
    PREVIEW_FOR_TOUCH_WALLPAPER(2)
}
