/*
 * Lists the widget themes, THEME1 and THEME2, as plain constants.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_enum

enum class WidgetTheme { THEME1, THEME2 }
