/*
 * Gives the base provider a new bean for the widget id, with rowNum and colNum both 4.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class App44Widget : BaseAppWidget() {
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            rowNum = 4
            colNum = 4
        }
    }
}
