/*
 * Edit page for the dinosaur XPanel widget. It keeps the editable config itself and leaves all
 * view work to an XPanelDinosaurLogic instance. Each setter stores its value in config and then
 * asks the logic to restyle the root view, and getConfigKey serializes that same config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.ExecEntity

class XPanelDinosaurEditProvider(config: ExecEntity) : AbstractWidgetConfigPage(config) {

    /**
     * Evaluated on the first access of config. It yields the saved config if
     * dataSource.parseConfig returns one, and otherwise the defaults for the widget code; the
     * setters then change that one instance.
     */
    private val lazyConfig = lazy {
        dataSource.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromWidgetCode(dataSource.code)
    }
    private val config: XPanelConfig by lazyConfig
    private val logic = XPanelDinosaurLogic()

    override fun getConfigKey(): String = GsonUtils.toJson(config)
    override fun isInputValid(input: String): Boolean = true

    /**
     * Text views are collected and the preview refreshed before the three setters run. This way
     * the saved color, background and alpha are pushed onto a preview that is already filled.
     */
    override fun initView(context: Context) {
        logic.collectTextViews(requireRootView())
        logic.refresh(requireRootView(), dataSource)
        setColor(config.textColor)
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    /**
     * Any key other than the 42 and 44 dinosaur codes selects the 22 layout.
     */
    override fun getLayoutId(selectKey: String): Int {
        return when (selectKey) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun setRowCount(alpha: Int) {
        super.setRowCount(alpha)
        config.alpha = alpha
        logic.updateBackground(requireRootView(), alpha)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, dataSource)
    }

    override fun setColor(color: ColorBean) {
        config.textColor = color
        logic.updateTextColor(color, dataSource)
    }
}
