/*
 * Holds the serializable details of one placed widget: its code, name, images, text colour, grid
 * size and optional custom data. appWidgetId stays -1 until a real id is set.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import java.io.Serializable
import unnamed.Strings

/**
 * widget详情
 */
@Keep
class WidgetBean(
    /**
     * 小组件ID
     */
    var appWidgetId: Int = -1,
) : Serializable {
    /**
     * widget组件code
     */
    var code: String? = ""
    /**
     * widget名称
     */
    var name: String? = ""
    /**
     * 背景图
     */
    var coverUrl: String? = ""
    /**
     * 预览图
     */
    var previewUrl: String? = ""
    /**
     * 文字颜色
     */
    var textColor: String? = ""
    /**
     * 行数
     */
    var rowNum: Int = 0
    /**
     * 列数
     */
    var colNum: Int = 0
    /**
     * 自定义组件数据模型类
     */
    var customBean: WidgetCustomBean? = null

    /**
     * Joins id, code, name, cover URL, rows, columns and preview URL with separator strings from
     * Strings.decode; textColor and customBean are left out.
     */
    override fun toString(): String {
        return "${Strings.decode("")}$appWidgetId${Strings.decode("")}$code${Strings.decode("")}$name${Strings.decode("")}$coverUrl${Strings.decode("")}$rowNum${Strings.decode("")}$colNum${Strings.decode("")}$previewUrl)"
    }
}
