package com.dalritro.pipi.wallpaper.base.ad

/** Where an ad placement stands, as [unnamed.AdController2] moves through its callbacks. */
enum class AdStateEnum {
    INITIAL, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, CLOSE, FINISH
}
