/*
 * Gives the base provider a new bean for the widget id, with rowNum 2 and colNum 4.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class App42Widget : BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val bean = WidgetBean(appWidgetId)
        bean.rowNum = 2
        bean.colNum = 4
        return bean
    }

}
