/*
 * Drives the edit page for the Fat Shark XPanel widget. It loads the saved XPanelConfig, renders
 * the preview through XPanelFatSharkLogic, and writes each edit back into that same config object.
 * initView replays the stored text color, background and alpha through the setters, so the preview
 * matches the config before any edit. getConfigKey then serializes whatever the config holds at
 * that moment.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.ExecEntity

class XPanelFatSharkEditProvider(info: ExecEntity) : AbstractWidgetConfigPage(info) {

    private val logic: XPanelFatSharkLogic = XPanelFatSharkLogic()

    /**
     * Parsed on first access, so dataSource must be ready by then. If no saved config parses,
     * defaults are derived from the widget code.
     */
    private val configLazy: Lazy<XPanelConfig> = lazy {
        dataSource.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromWidgetCode(dataSource.code)
    }

    private val config: XPanelConfig
        get() = configLazy.value

    /**
     * Only the 42 and 44 codes have their own layouts. Every other code, including the 22 size,
     * falls back to the 22 preview.
     */
    override fun getLayoutId(s: String): Int {
        return when (s) {
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
    }

    override fun initView(context: Context) {
        // 初始化绑定视图
        logic.refreshTextViews(requireRootView())
        // 更新组件信息
        logic.bindView(requireRootView(), dataSource)

        // 初始化颜色设置
        setColor(config.textColor)
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    /**
     * Gson snapshot of the mutated config, so it includes every edit made through the setters.
     */
    override fun getConfigKey(): String
        = GsonUtils.toJson(config)

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun setColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean, dataSource)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, dataSource)
    }

    /**
     * The value passed here is stored as the background alpha, not as a row count. The superclass
     * call runs before the config and preview are updated.
     */
    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        config.alpha = rowCount
        logic.updateBgAlpha(requireRootView(), rowCount)
    }

    override fun isInputValid(text: String): Boolean = true
}
