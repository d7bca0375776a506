/*
 * Adds layout, copy text, class name and pass-through fields to the push payload, and maps the
 * numeric targetPage to a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean :
    JpushCustomBean() {
    /**
     * 布局类型
     */
    var layoutType: Int =
        0

    /**
     * 文案内容
     */
    var copywritingContent: String =
        ""
    /**
     * 类名
     */
    var className: String =
        ""

    /**
     * 透传字段
     */
    var extra: String =
        ""

    /**
     * Codes 1 to 4 map to the main, daily recommendation, transparent and subject pages. The
     * default 0 and any other value fall back to PageTag.MAIN.
     */
    fun getTargetPage(): PageTag {
        return when (targetPage) {
            //主页按钮
            1 -> PageTag.MAIN
            //每日推荐
            2 -> PageTag.DAY_RECOMMEND
            //透明页面
            3 -> PageTag.TRANSPARENT
            //专题页
            4 -> PageTag.SUBJECT
            else -> PageTag.MAIN
        }
    }
}
