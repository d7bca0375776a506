/*
 * Edit page for the simple weather widget: it loads a saved config from the data source, or
 * defaults for the widget code, and keeps it in step with the preview. initView replays the stored
 * background, alpha and text colour through the same setters the editor uses. Each setter calls
 * super, writes the value into config, then has XPanelSimpleWeatherLogic redraw. Weather data and
 * the serialized config key flow through the same shared config and logic objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

class XPanelSimpleWeatherEditProvider(entity: ExecEntity) : AbstractWidgetConfigPage(entity) {
    private val logic = XPanelSimpleWeatherLogic()
    /**
     * Parsed once, on first access; a null parse result falls back to defaults built for this
     * widget's code.
     */
    private val config by lazy {
        dataSource.parseConfig(XPanelSimpleWeatherConfig::class.java).takeIf { it != null } ?: XPanelSimpleWeatherConfig.create(dataSource.code)
    }
    override fun initView(context: Context) {
        // Runs first so the logic object holds the text views before setColor, whose update call
        // is passed no root view.
        logic.collectTextViews(requireRootView())
        showColorChooser(config.backgroundColor)
        // The stored alpha travels through setRowCount, which treats its count argument as alpha.
        setRowCount(config.alpha);
        setColor(config.textColor)
    }

    override fun getLayoutId(code: String): Int {
        // Only the 42 code gets the 42 preview layout; every other code falls to the 22 layout.
        return if (code == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
    }

    override fun getDefaultCount(): Int {
        // The default count comes from the custom area's dailyNum.
        return config.customArea.dailyNum
    }

    // Reports the chosen location source and unlock details when the editor is left
    override fun onDetach() {
        super.onDetach();
        // Turns location source 1, 2 or 3 into its own label; any other value, including unset
        // ones, takes the else label.
        var wa = when (config.customArea.locationBean.source) {
            1 -> Strings.decode("")
            2 -> Strings.decode("")
            3 -> Strings.decode("")
            else -> Strings.decode("")
        }
        // Missing unlock info reports empty strings for unlock way and source instead of failing.
        EventTracker3.report(Strings.decode(""), EventTracker3.create(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                config.customArea.locationBean.city,
                WidgetDetailAct.getUnlockInfo()?.unlockWay ?: "",
                source = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: "",
                typeInFolder = wa,
                widgetType = dataSource.code
            )
        )
    }

    override fun onWeatherLoaded(data: WeatherFetcher.WeatherData?) {
        super.onWeatherLoaded(data)
        // The data may be null and is passed through unchanged to the logic's binder.
        logic.bindWeatherData(requireRootView(), dataSource, data)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // customArea is itself an EditConfig; the other three wrap the current config values.
        return listOf(
            config.customArea,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun setRowCount(count: Int) {
        super.setRowCount(count)
        // Here count is the background alpha, stored before the background is redrawn with it.
        config.alpha = count
        logic.applyBackground(requireRootView(), count)
    }

    override fun setColor(color: ColorBean) {
        super.setColor(color)
        config.textColor = color
        logic.updateTextColor( color,dataSource)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        super.showColorChooser(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, dataSource)
    }

    override fun getConfigKey(): String {
        // The key is the whole config as JSON, so any edited field changes it.
        return GsonUtils.toJson(config)
    }
}
