/*
 * Drives the edit preview for the worker calendar widgets, where text colour is the only editable
 * setting. initView clears the text, then fills the header or the workday section depending on the
 * widget code, and finally reapplies the stored colour. setColor writes the colour into the lazily
 * parsed _config, which getConfigKey serialises, before CalendarWorkerViewLogic repaints the text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.ExecEntity

class CalendarWorkerEditProvider(
    appWidgetPo: ExecEntity
) : AbstractWidgetConfigPage(appWidgetPo) {

    /**
     * An unedited default, used only as the fallback text colour passed to the view logic.
     */
    private var config = WorkerCalendarConfig.createDefault()


    private val _config: WorkerCalendarConfig by lazy {
        dataSource.parseConfig(WorkerCalendarConfig::class.java)
            ?: WorkerCalendarConfig.createDefault()
    }

    private val viewLogic = CalendarWorkerViewLogic()

    override fun getConfigKey(): String {
        return GsonUtils.toJson(_config)
    }

    override fun getLayoutId(gridStyle: String): Int {
        // Only Calendar_Worker_42 uses the 4x2 layout; every other code uses the 2x2 preview.
        return if (dataSource.code == WidgetType.Calendar_Worker_42.code) {
            R.layout.view_widget_worker_calendar_42
        } else {
            R.layout.layout_widget_worker_calendar_22_preview
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(_config.textColor)
            // 该 widget 不支持 背景色 & 透明度配置
        )
    }

    override fun initView(context: Context) {

        viewLogic.clearTextViews(requireRootView())

        // Codes other than Calendar_Worker_22 and Calendar_Worker_42 skip both layout updates, so
        // their text is only cleared and then recoloured.
        if (dataSource.code == WidgetType.Calendar_Worker_22.code) {
            viewLogic.updateHeaderLayout(context, requireRootView())
        } else if (dataSource.code == WidgetType.Calendar_Worker_42.code) {
            viewLogic.updateWorkdayLayout(context, requireRootView())
        }

        setColor(_config.textColor)
    }


    override fun setColor(bean: ColorBean) {
        _config.textColor = bean

        // The whole widget entity is passed along, so the view logic can see the widget code as
        // well as the chosen and fallback colours.
        viewLogic.updateTextColor(
            content = requireRootView(),
            bean = dataSource,
            color = _config.textColor,
            textColor = config.textColor
        )
    }

    /**
     * Left empty, so a background choice changes neither the preview nor the saved config.
     */
    override fun showColorChooser(choose: BackgroundColorChoose) {
        // 该 widget 无背景色
    }
}
