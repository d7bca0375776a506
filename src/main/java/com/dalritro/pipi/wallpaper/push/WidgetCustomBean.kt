package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/** The payload of a pushed widget: its image and the page that a tap opens. */
@Keep
class WidgetCustomBean : JpushCustomBean() {
    val targetPage_2: PageTag
        get() = when (targetPage) {
            2 -> PageTag.DAY_RECOMMEND
            3 -> PageTag.TRANSPARENT
            4 -> PageTag.SUBJECT
            else -> PageTag.MAIN
        }
}
