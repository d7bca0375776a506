package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/**
 * widget 详情
 */
@Keep
data class WidgetDetailInfoDto(
    /**
     * widget列表
     */
    val widgetInfoList: List<WidgetInfoBean>? = emptyList(),
)
