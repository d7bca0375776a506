/*
 * Drives the edit preview for the student calendar widgets and hands every drawing step to
 * CalendarStudentViewLogic. Only gender and text colour are editable, and both are written into
 * the lazily parsed _config, which getConfigKey serialises. The gender choice arrives through
 * setCornerRadius and triggers a redraw of the background image, because that image is chosen from
 * the config. Background colour requests are ignored.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.ExecEntity

class CalendarStudentEditProvider(
    appWidgetPo: ExecEntity
) : AbstractWidgetConfigPage(appWidgetPo) {

    /**
     * An unedited default, read only as the fallback text colour handed to the view logic.
     */
    private var config = StudentCalendarConfig.createDefault()

    private val _config: StudentCalendarConfig by lazy {
        dataSource.parseConfig(StudentCalendarConfig::class.java)
            ?: StudentCalendarConfig.createDefault()
    }

    private val viewLogic = CalendarStudentViewLogic()

    override fun getConfigKey(): String {
        return GsonUtils.toJson(_config)
    }

    override fun getLayoutId(gridStyle: String): Int {
        // Only the Calender_Student_42 code gets the 4x2 preview; every other code falls back to
        // the 2x2 layout.
        return if (dataSource.code == WidgetType.Calender_Student_42.code) {
            R.layout.layout_widget_student_calendar_42_preview
        } else {
            R.layout.layout_widget_student_calendar_22_preview
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.StudentGender(_config.gender),
            EditConfig.TextColor(_config.textColor)
        )
    }

    override fun initView(context: Context) {

        // The root view is reset before the background, labels and colour are drawn onto it again.
        viewLogic.reset(
            view = requireRootView()
        )

        viewLogic.setBackgroundImage(
            context = context,
            view = requireRootView(),
            calendarConfig = _config,
            widgetInfo = dataSource
        )

        viewLogic.updateDayLabels(
            view = requireRootView(),
            widgetInfo = dataSource
        )

        // Routing the stored colour through setColor both keeps it in _config and applies it to
        // the preview.
        setColor(_config.textColor)
    }

    override fun setColor(bean: ColorBean) {
        _config.textColor = bean

        viewLogic.updateTextColor(
            view = requireRootView(),
            textColor = bean,
            defaultTextColor = config.textColor
        )
    }

    override fun setCornerRadius(cornerRadius: Int) {
        super.setCornerRadius(cornerRadius)

        // The corner-radius value is stored as the gender, and the background is then redrawn from
        // the updated config.
        _config.gender = cornerRadius

        viewLogic.setBackgroundImage(
            context = requireRootView().context,
            view = requireRootView(),
            calendarConfig = _config,
            widgetInfo = dataSource
        )
    }

    /**
     * Left empty, so a background choice neither changes the preview nor reaches the saved config.
     */
    override fun showColorChooser(choose: BackgroundColorChoose) {
        // 该 widget 无背景色
    }
}
