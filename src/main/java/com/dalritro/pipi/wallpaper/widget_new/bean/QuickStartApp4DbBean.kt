/*
 * Holds a quick-start app entry in its stored form and rebuilds the in-memory QuickStartAppBean
 * from it, with no bitmap attached.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.FileStorage
import unnamed.Strings

@Keep
data class QuickStartApp4DbBean(
    val appPackName: String,
    val appName: String,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    val verticalResId :Int =0
) {
    // Resolved on every access from the package name
    val path: String
        get() = FileStorage.getIconPath(
            MainApplication.appInstance,
            appPackName.replace(Strings.decrypt(""), Strings.decrypt("")))

    fun toBean(): QuickStartAppBean {
        // The first AppEnum whose appPackage equals appPackName supplies the resource id, and no
        // match gives 0; the stored resId, horizontalResId and verticalResId are not carried over.
        val appEnum = AppEnum.values().find { it.appPackage == appPackName }
        return QuickStartAppBean(appPackName, appName, null, fileUrl, appEnum?.resId ?: 0)
    }

    override fun toString(): String {
        return ("${Strings.decrypt("")}${appPackName}${Strings.decrypt("")}${appName}"
                +Strings.decrypt("")+"${fileUrl}" +Strings.decrypt("")+"${resId}"+ Strings.decrypt("") +"${horizontalResId}"+Strings.decrypt("")+"${verticalResId}"+")")
        }
}
