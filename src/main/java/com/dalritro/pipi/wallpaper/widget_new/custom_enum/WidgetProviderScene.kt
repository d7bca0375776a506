/*
 * Lists the widget provider scenes; WIDGET_DETAIL is its single constant.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_enum

enum class WidgetProviderScene { WIDGET_DETAIL }
