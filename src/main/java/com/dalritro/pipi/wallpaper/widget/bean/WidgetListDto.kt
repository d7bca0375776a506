/*
 * Bundles nullable widget category and widget info lists, and both lists default to empty.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

import unnamed.Strings

@Keep
data class WidgetListDto (
    val widgetCategoryList :List<WidgetCategoryDto>? = emptyList(),
    val widgetInfoList :List<WidgetInfoDto>? = emptyList()
        ) {
    override fun toString(): String {
        // Builds the text from decrypted labels, each list's own toString and a closing
        // parenthesis.
        return Strings.decrypt("") +
                "${widgetCategoryList}" +
                Strings.decrypt("") +
                "${widgetInfoList}" +
                ")"
    }
}
