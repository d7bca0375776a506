/*
 * Gives the base provider a new bean for each widget id, marked only with a fixed code.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Strings

class AppMoodWidget : BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val bean = WidgetBean(appWidgetId)
        bean.code = Strings.decrypt("")
        return bean
    }

}
