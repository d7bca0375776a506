/*
 * Holds a quick-start app in memory, including an optional loaded icon bitmap, and converts it to
 * QuickStartApp4DbBean for storage.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Bitmap

import androidx.annotation.Keep

import unnamed.Strings

@Keep
data class QuickStartAppBean(
    val appPackName: String,
    val appName: String,
    var bitmap: Bitmap? = null,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int=0,
    var verticalResId: Int=0
) {
    /**
     * Only the package name, app name, fileUrl and resId are copied; the bitmap is dropped, and
     * the stored bean's horizontal and vertical ids start at 0.
     */
    fun toDbBean(): QuickStartApp4DbBean {
        return QuickStartApp4DbBean(appPackName, appName, fileUrl, resId)
    }

    override fun toString(): String {
        return ("${Strings.decrypt("")}${appPackName}${Strings.decrypt("")}${appName}${Strings.decrypt("")}${bitmap}"
                +Strings.decrypt("")
                +"${fileUrl}" +Strings.decrypt("")
                +"${resId}"+ Strings.decrypt("") +"${horizontalResId}"+Strings.decrypt("")+"${verticalResId}"+")")
        }

}
