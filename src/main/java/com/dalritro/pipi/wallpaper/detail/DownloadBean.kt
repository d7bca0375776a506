/*
 * Wraps one wallpaper bean as a download item with its own string form.
 */
package com.dalritro.pipi.wallpaper.detail

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.Strings

@Keep
data class DownloadBean(
    var wallPaperBean: WallPaperBean,
) {
    /**
     * Joins a decoded prefix, the bean's own string form and a closing parenthesis.
     */
    override fun toString(): String {
        var result = Strings.decode("") + wallPaperBean
        result += ")"
        return result
    }
}
