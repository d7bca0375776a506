/*
 * Serializable, mutable record for one app entry in an icon list; the adapters flip select on taps
 * and read enable2Set to allow selection.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AppInfoBean(
        var label: String = "",
        var packageName: String = "", var themeId: Long = 0,
        var icon: Drawable? = null, var url: String? = "",
        var select: Boolean = false,
        var enable2Set: Boolean = false
) : Serializable
