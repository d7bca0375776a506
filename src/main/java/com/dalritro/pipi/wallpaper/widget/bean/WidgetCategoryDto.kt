/*
 * Describes one widget category with its code, name and selection status, each nullable with
 * defaults.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

@Keep
data class WidgetCategoryDto(
    /**
     * 分类code
     */
    val categoryCode: String? = "",
    /**
     * 分类名称
     */
    val categoryName: String? = "",
    /**
     * 选中状态
     */
    val checkStatus: Int? = 0,
)
