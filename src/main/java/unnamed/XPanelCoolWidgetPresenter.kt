/*
 * Runs the config page for an XPanel cool widget. It holds an XPanelConfig, copies each edit into
 * both that config and the view logic, and exposes the whole config as JSON through getConfigKey.
 * initView binds the view logic to the root view and refreshes it. It then replaces the config
 * with stored data when there is any and reapplies both colours.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

class XPanelCoolWidgetPresenter(subtitles: ExecEntity) :
    AbstractWidgetConfigPage(subtitles) {

    private val viewLogic = XPanelCoolViewLogic(subtitles)
    /**
     * The first config is parsed from the widget code. It is a var so that initView can swap in
     * stored data.
     */
    private var config = XPanelConfig.fromWidgetCode(subtitles.code)

    override fun getConfigKey(): String {
        // The whole config is serialized, so the key changes whenever any edited field changes.
        return GsonUtils.toJson(config)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun setColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(color)
    }

    override fun showColorChooser(bg: BackgroundColorChoose) {
        config.backgroundColor = bg
        viewLogic.updateBackgroundColor(bg)
    }


    override fun initView(context: Context) {
        viewLogic.bind(requireRootView(), dataSource)
        viewLogic.refresh()
        // Keeps the config parsed from the widget code when parseConfig returns null. The two
        // calls below push the chosen values into the view logic.
        config = dataSource.parseConfig(XPanelConfig::class.java) ?: config
        setColor(config.textColor)
        showColorChooser(config.backgroundColor)
    }

    override fun getLayoutId(id: String): Int {
        return when (id) {
            // Any other id falls through to the 2x2 preview layout.
            WidgetType.XPanel_Cool_42.getCode() -> R.layout.layout_widget_xpanel_cool_42_1_preview
            WidgetType.XPanel_Cool_44.getCode() -> R.layout.layout_widget_xpanel_cool_44_1_preview
            else -> R.layout.layout_widget_xpanel_cool_22_1_preview
        }
    }

    override fun setRowCount(count: Int) {
        super.setRowCount(count)
        // The count is stored as the config's alpha and applied as the background alpha, after the
        // base class has handled it.
        config.alpha = count
        viewLogic.setBackgroundAlpha(count)
    }

    /**
     * Every input is accepted.
     */
    override fun isInputValid(input: String): Boolean = true
}
