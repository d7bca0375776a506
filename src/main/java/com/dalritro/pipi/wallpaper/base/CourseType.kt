/*
 * Each constant names one tutorial video by feature and, for most, by phone maker. Every url comes
 * from Strings.decrypt when the enum class is first loaded, and the result stays fixed for the
 * life of the process. A failure in that call fails the first use of any constant, not just the
 * one whose url it is.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.Strings

/** The tutorial videos (one per feature and phone maker) that CourseVideoDialog plays from [url]. */
enum class CourseType(val url: String) {
    /**
     * Names pair a feature with a maker suffix (HW, HONOR, OPPO, VIVO, XM), but not every feature
     * has every maker: for example, NEW_SUPER_WIDGET has no HONOR entry. A lookup built from a
     * feature and a maker name can therefore miss.
     */
    PERMISSION_FOR_DECORATE_HW(Strings.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(Strings.decrypt("")),
    PERMISSION_FOR_DECORATE_OPPO(Strings.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(Strings.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(Strings.decrypt("")),
    FLOAT_FOR_HW(Strings.decrypt("")),
    FLOAT_FOR_HONOR(Strings.decrypt("")),
    FLOAT_FOR_OPPO(Strings.decrypt("")),
    FLOAT_FOR_VIVO(Strings.decrypt("")),
    FLOAT_FOR_XM(Strings.decrypt("")),
    ASSORTED(Strings.decrypt("")),
    NEW_SUPER_WIDGET_FOR_HW(Strings.decrypt("")),
    NEW_SUPER_WIDGET_FOR_OPPO(Strings.decrypt("")),
    NEW_SUPER_WIDGET_FOR_VIVO(Strings.decrypt("")),
    NEW_SUPER_WIDGET_FOR_XM(Strings.decrypt("")),
    CUSTOM_ICON(Strings.decrypt("")),
    ACCESSIBLE_FOR_HW(Strings.decrypt("")),
    ACCESSIBLE_FOR_HONOR(Strings.decrypt("")),
    ACCESSIBLE_FOR_OPPO(Strings.decrypt("")),
    ACCESSIBLE_FOR_VIVO(Strings.decrypt("")),
    ACCESSIBLE_FOR_XM(Strings.decrypt("")),
    MULTICLASS_WALLPAPER(Strings.decrypt("")),
    NEW_BLUETOOTH_FOR_HW(Strings.decrypt("")),
    NEW_BLUETOOTH_FOR_OPPO(Strings.decrypt("")),
    NEW_BLUETOOTH_FOR_VIVO(Strings.decrypt("")),
    NEW_BLUETOOTH_FOR_XM(Strings.decrypt("")),
    WIDGET_FOR_VIVO(Strings.decrypt("")),
    WIDGET(Strings.decrypt("")),
    TEXT_LOCK(Strings.decrypt("")),
    NEW_WIDGET_FOR_HW(Strings.decrypt("")),
    NEW_WIDGET_FOR_OPPO(Strings.decrypt("")),
    NEW_WIDGET_FOR_VIVO(Strings.decrypt("")),
    NEW_WIDGET_FOR_XM(Strings.decrypt("")),
    PUSH_WIDGET_FOR_VIVO(Strings.decrypt("")),
    PUSH_WIDGET_FOR_XM(Strings.decrypt("")),
    THEME(Strings.decrypt(""))
}
