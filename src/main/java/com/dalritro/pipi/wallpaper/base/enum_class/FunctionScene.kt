/*
 * Function scenes whose code is the constant's ordinal, starting at 0.
 */
package com.dalritro.pipi.wallpaper.base.enum_class

enum class FunctionScene {
    SET_MULTICLASS_WALLPAPER;

    val code: Int get() = ordinal
}
