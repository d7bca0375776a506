/*
 * An edit page for battery-style widgets. It keeps a BatteryCustomConfig and copies every edit
 * into both that config and BatteryViewLogic, so the preview follows each change. The config is
 * serialized to JSON as the saved key. Both the inflated layout and the editors offered depend on
 * dataSource.code. initView binds the view logic to the page's root view before it restores any
 * saved config.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

class XPanelPillEditProvider(
    dataSource: ExecEntity,
) : AbstractWidgetConfigPage(dataSource) {
    /**
     * Starts as the default for the widget code and is replaced in initView by a saved config when
     * one parses. Every setter writes into whichever object is current at that point.
     */
    private var batteryConfig = BatteryCustomConfig.create(dataSource.code)
    private val batteryViewLogic = BatteryViewLogic(dataSource)
    /**
     * Codes are checked in order, and any code not listed falls back to the pill layout.
     */
    override fun getLayoutId(code: String): Int {
        return if(code == WidgetType.XPanel_Strange_Face.code) {//- 奇怪脸：只用 textColor
            R.layout.view_widget_strange_face_power_22_1
        }else if(code == WidgetType.XPanel_Panda.code) {//- 小熊猫：只用 textColor，无 alpha
            R.layout.view_widget_panda_power_22_1
        }else if(code == WidgetType.XPanel_Pill.code) {//- 药丸：textColor + backgroundColor，无 alpha
            R.layout.view_widget_power_pill_22
        }else if(code == WidgetType.XPanel_Expression_12.code) {//- 表情电量：backgroundColor + alpha
            R.layout.view_widget_expression_battery_12_1_preview
        }else if(code == WidgetType.XPanel_Expression_21.code) {//- 表情电量：backgroundColor + alpha
            R.layout.view_widget_expression_battery_21_1_preview
        }else if(code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {//- 奶茶熊：textColor + backgroundColor + alpha
            R.layout.view_widget_mlik_tea_bear_battery_22
        }else{
            R.layout.view_widget_power_pill_22
        }
    }

    /**
     * True only for the pill code; every other code, including the other XPanel ones, gives false.
     */
    override fun isInputValid(code: String): Boolean {
        return code == WidgetType.XPanel_Pill.code
    }


    override fun initView(context: Context) {
        // The view logic gets the root view here, before updateLevel and any color update use it.
        batteryViewLogic.rootView = requireRootView()
        batteryViewLogic.updateLevel()
        val config = dataSource.parseConfig(BatteryCustomConfig::class.java)
        // When there is no saved config, the defaults from create are kept and no color is pushed
        // to the view.
        if (config != null) {
            batteryConfig = config
            // Going through the setters updates the config and the preview in a single step.
            setColor(batteryConfig.textColor)
            showColorChooser(batteryConfig.backgroundColor)
        }
    }

    override fun setColor(colorBean: ColorBean) {
        batteryConfig.textColor = colorBean
        batteryViewLogic.updateTextColor(colorBean)
    }



    override fun showColorChooser(colorChoose: BackgroundColorChoose) {
        batteryConfig.backgroundColor = colorChoose
        batteryViewLogic.updateBackgroundColor(colorChoose)
    }

    /**
     * Here the row-count hook carries the alpha value. The base handling runs first, then the
     * value is stored as alpha and applied to the background.
     */
    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        batteryConfig.alpha = rowCount
        batteryViewLogic.setBackgroundAlpha(rowCount)
    }

    /**
     * The whole config is turned into JSON, not a single field, so the key changes with any edit.
     */
    override fun getConfigKey(): String {
        return GsonUtils.toJson(batteryConfig)
    }

    /**
     * The editors follow the widget code. For example, the tea bear gets text color, background
     * color and alpha, while the pill has no alpha. Unknown codes get an empty list.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when(dataSource.code){
            WidgetType.XPanel_Strange_Face.code, WidgetType.XPanel_Panda.code -> {
                //- 奇怪脸：只用 textColor
                //-小熊猫：只用 textColor，无 alpha
                listOf(
                    EditConfig.TextColor(batteryConfig.textColor),
                )
            }
            WidgetType.XPanel_Pill.code ->{
                //- 药丸：textColor + backgroundColor，无 alpha
                listOf(
                    EditConfig.TextColor(batteryConfig.textColor),
                    EditConfig.BackgroundColor(batteryConfig.backgroundColor),
                )
            }
            WidgetType.XPanel_Expression_12.code, WidgetType.XPanel_Expression_21.code -> {
                //- 表情电量：backgroundColor + alpha
                listOf(
                    EditConfig.BackgroundColor(batteryConfig.backgroundColor),
                    EditConfig.Alpha(batteryConfig.alpha)
                )
            }
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                //- 奶茶熊：textColor + backgroundColor + alpha
                listOf(
                    EditConfig.TextColor(batteryConfig.textColor),
                    EditConfig.BackgroundColor(batteryConfig.backgroundColor),
                    EditConfig.Alpha(batteryConfig.alpha)
                )
            }
            else -> emptyList()
        }

    }
}
