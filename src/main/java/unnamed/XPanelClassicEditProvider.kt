/*
 * Keeps this edit page's XPanelConfig in step with its preview. Each setter writes one field of
 * config and hands the same value to the view logic, and getConfigKey turns config into JSON.
 * initView binds the preview and swaps in a config parsed from the data source when there is one.
 * It then pushes each value through the setters so preview and config start equal.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic

/** Edit page of the classic XPanel widgets (2x2, 4x2, 4x4): text color, background color and alpha. */
class XPanelClassicEditProvider(entity: ExecEntity) : AbstractWidgetConfigPage(entity) {

    private val viewLogic = XPanelClassicWhiteLogic(entity)
    /**
     * Defaults from the widget code, kept when the data source holds no parseable config.
     */
    private var config = XPanelConfig.fromWidgetCode(entity.code)

    override fun getConfigKey(): String = GsonUtils.toJson(config)

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    /**
     * Every component code gets the same layout.
     */
    override fun getLayoutId(componentCode: String): Int = R.layout.view_widget_xpanel_classic_1

    override fun initView(context: Context) {
        viewLogic.bind(requireRootView(), dataSource)
        viewLogic.refresh()
        config = dataSource.parseConfig(XPanelConfig::class.java) ?: config
        setColor(config.textColor)
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    override fun setColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(color)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(choose)
    }

    override fun setRowCount(alpha: Int) {
        super.setRowCount(alpha)
        config.alpha = alpha
        viewLogic.setBackgroundAlpha(alpha)
    }

    override fun isInputValid(input: String): Boolean = true
}
