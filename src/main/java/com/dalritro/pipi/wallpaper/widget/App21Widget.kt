/*
 * Gives the base provider a new bean for the widget id, with rowNum 1 and colNum 2.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class App21Widget : BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val bean = WidgetBean(appWidgetId)
        bean.rowNum = 1
        bean.colNum = 2
        return bean
    }

}
