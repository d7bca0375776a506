/*
 * Scenes in which a set succeeded; code is the ordinal, so inserting or reordering constants
 * changes every later code.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 设置成功的场景；code 0 动态壁纸，1 静态壁纸（同壁纸类型）
 */
enum class SetSuccessScene {
    DYNAMIC_WALLPAPER, STATIC_WALLPAPER, TEXT_LOCK, CHARGE_ANIM, MULTICLASS_WALLPAPER, DECORATE_WALLPAPER,
    WALLPAPER_3D, TOUCH_WALLPAPER, GRAVITY_WALLPAPER, MAGIC_WALLPAPER, TRANSPARENT_WALLPAPER, DESKTOP_THEME,
    COUPING_WALLPAPER;

    val code: Int get() = ordinal
    val info: String get() = name
}
