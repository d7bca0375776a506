package com.dalritro.pipi.wallpaper.base.bean

/** Kind of a paid item; [code] is the type of its unlock record (FreeVipHelper). */
enum class BeanType(val code: Int) {
    NONE(-1),
    WALLPAPER_DYNAMIC(0),
    WALLPAPER_STATIC(1),
    THEME(2)
}
