/*
 * Pairs a category code with its widget entries; both are nullable but default to an empty string
 * and an empty list.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.Strings

@Keep
data class WidgetInfoDto(
    val categoryCode: String? = "",
    val widgetList: ArrayList<WidgetInfoBean>? = arrayListOf()
) {
    override fun toString(): String {
        // Joins decrypted label text, each field's own string form and a closing parenthesis.
        return Strings.decrypt("") +
                "${categoryCode}" +
                Strings.decrypt("") +
                "${widgetList}" +
                ")"
    }


}
