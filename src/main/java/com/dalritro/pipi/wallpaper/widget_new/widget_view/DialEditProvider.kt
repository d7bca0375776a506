/*
 * Builds the edit page for dial clock widgets. The widget code picks the preview layout, the
 * config type, the editors offered and how settings are saved. A single lazily parsed config
 * object is shared state: the color, background and alpha callbacks change it and then have
 * DialViewLogic redraw the matching part of rootView. getConfigKey serializes that same object, so
 * edits made on the page are what get saved. For the weather-capable dials, onDetach sends one
 * tracking event with the chosen city and location source.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.ExecEntity

/**
 * Most branches switch on dataSource.code. Codes not matched by a branch get default behaviour:
 * the macaron layout, no editors, the base default count and a fixed config key.
 */
class DialEditProvider(appWidgetPo: ExecEntity) : AbstractWidgetConfigPage(appWidgetPo) {
    /**
     * Stateless helper here. Every redraw passes it rootView, the context, dataSource and the
     * current config.
     */
    private val dialViewLogic = DialViewLogic()

    // Vintage and broken-screen dials keep weather settings; other dials use the plain clock config.
    private val configLazy = lazy {
        // Runs on the first read of clockConfig, so dataSource must be set by then. If the stored
        // JSON does not parse to the expected class, the defaults are used, built from the widget
        // code for plain clocks.
        when (dataSource.code) {
            WidgetType.XPanel_Dial_Broken_Screen.code, WidgetType.XPanel_Dial_Vintage.code
                -> appWidgetPo.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
            else -> appWidgetPo.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.create(dataSource.code)
        }
    }

    /**
     * Both branches produce an object exposing textColor, backgroundColor and alpha. The edit
     * callbacks below use these without checking the concrete type.
     */
    private val clockConfig by configLazy

    override fun onEnter() {
        // Restarts the layout animations of the animated containers. Layouts that lack one of
        // these views return null and skip it.
        when (dataSource.code) {
            WidgetType.XPanel_Dial_Broken_Screen.code, WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Macaron.code -> {
                rootView.findViewById<FrameLayout>(R.id.flSecond)?.let {
                    it.scheduleLayoutAnimation()
                }
            }
            // The astronaut dial animates four containers: the second hand plus two translating
            // layers and a light layer.
            WidgetType.XPanel_Dial_Taikongren.code -> {
                rootView.findViewById<FrameLayout>(R.id.flSecond)?.let {
                    it.scheduleLayoutAnimation()
                }
                rootView.findViewById<FrameLayout>(R.id.flTranslate1)?.let {
                    it.scheduleLayoutAnimation()
                }
                rootView.findViewById<FrameLayout>(R.id.flTranslate2)?.let {
                    it.scheduleLayoutAnimation()
                }
                rootView.findViewById<FrameLayout>(R.id.flTranslateLight)?.let {
                    it.scheduleLayoutAnimation()
                }
            }
        }
    }

    override fun initView(context: Context) {
        // Common text and info refresh for every dial. Only the simple, vintage and broken-screen
        // dials then apply stored styling.
        dialViewLogic.updateInfo(rootView, context, dataSource)
        when (dataSource.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                dialViewLogic.updateTextColor(rootView, context, dataSource, clockConfig)
                dialViewLogic.updateBackground(rootView, context, dataSource, clockConfig)
                dialViewLogic.updateBgAlpha(rootView, context, dataSource, clockConfig)
            }
            WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code -> {
                dialViewLogic.updateBackground(rootView, context, dataSource, clockConfig)
                dialViewLogic.updateBgAlpha(rootView, context, dataSource, clockConfig)
            }
        }
    }

    override fun getLayoutId(code: String): Int {
        // The macaron layout also serves any unrecognised code.
        return when (code) {
            WidgetType.Clock_Dial_Simple.code -> R.layout.layout_widget_dial_simple_22_1_preview
            WidgetType.XPanel_Dial_Vintage.code -> R.layout.layout_widget_xpanel_vintage_clock_44_1_preview
            WidgetType.XPanel_Dial_Broken_Screen.code -> R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview
            WidgetType.XPanel_Dial_Taikongren.code -> R.layout.layout_widget_dial_taikongren_22_1_preview
            else -> R.layout.layout_widget_dial_macaron_22_1_preview
        }
    }

    override fun getDefaultCount(): Int {
        return when (dataSource.code) {
            // Uses the weather area's daily count, for example 5 gives 5. It falls back to the
            // base count if the config is not weather-typed or that count is null.
            WidgetType.XPanel_Dial_Broken_Screen.code, WidgetType.XPanel_Dial_Vintage.code -> (clockConfig as? ClockWeatherConfig)?.customArea?.dailyNum ?: super.getDefaultCount()
            else -> super.getDefaultCount()
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return when (dataSource.code) {
            // The editors shown follow list order. Codes not listed get no editors.
            WidgetType.Clock_Dial_Simple.code -> listOf(
                EditConfig.TextColor(clockConfig.textColor),
                EditConfig.BackgroundColor(clockConfig.backgroundColor),
                EditConfig.Alpha(clockConfig.alpha)
            )
            WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // The weather area object is itself an editor and goes first. The else branch
                // covers a weather dial whose config was parsed as the plain clock type.
                clockConfig.let { con ->
                    if (con is ClockWeatherConfig) listOf(
                        con.customArea,
                        EditConfig.BackgroundColor(con.backgroundColor),
                        EditConfig.Alpha(con.alpha),
                    ) else listOf(
                        EditConfig.BackgroundColor(con.backgroundColor),
                        EditConfig.Alpha(con.alpha),
                    )
                }
            }
            else -> emptyList()
        }
    }

    override fun setRowCount(i: Int) {
        super.setRowCount(i)
        // The row-count control drives background alpha on this page. The value is stored as given
        // before the redraw.
        clockConfig.alpha = i
        dialViewLogic.updateBgAlpha(rootView, rootView.context, dataSource, clockConfig)
    }

    override fun setColor(colorBean: ColorBean) {
        super.setColor(colorBean)
        // The value is stored before the redraw because updateTextColor reads the new color from
        // clockConfig.
        clockConfig.textColor = colorBean
        dialViewLogic.updateTextColor(rootView, rootView.context, dataSource, clockConfig)
    }

    override fun showColorChooser(backgroundColorChoose: BackgroundColorChoose) {
        super.showColorChooser(backgroundColorChoose)
        // The chosen background is stored as is. The redraw then reads it back from clockConfig.
        clockConfig.backgroundColor = backgroundColorChoose
        dialViewLogic.updateBackground(rootView, rootView.context, dataSource, clockConfig)
    }

    override fun onDetach() {
        super.onDetach()
        when(dataSource.code){
            // Only weather dials whose config really is ClockWeatherConfig are tracked. The
            // location source 1, 2, 3 or other chooses the method label.
            WidgetType.XPanel_Dial_Broken_Screen.code,WidgetType.XPanel_Dial_Vintage.code -> {
                (clockConfig as? ClockWeatherConfig)?.let { w ->
                    val way = when(w.customArea.locationBean.source){
                        1 -> {
                            StringDecoder.decrypt("")
                        }
                        2 -> {
                            StringDecoder.decrypt("")
                        }
                        3 -> {
                            StringDecoder.decrypt("")
                        }
                        else -> StringDecoder.decrypt("") }
                    // The unlock info is looked up twice. When it is absent, both fields become
                    // empty strings.
                    EventTracker3.trackEvent(StringDecoder.decrypt(""), EventTracker3.buildEvent(
                        eventType = StringDecoder.decrypt(""),
                        displayPosition = StringDecoder.decrypt(""),
                        location = StringDecoder.decrypt(""),
                        belongPage = StringDecoder.decrypt(""),
                        region = w.customArea.locationBean.city,
                        unlockWay = WidgetDetailAct.getUnlockInfo()?.unlockWay ?: "",
                        pageMethod = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: "",
                        method = way,
                        widgetCode = dataSource.code
                    ))
                }
            }
        }
    }

    override fun onWeatherLoaded(weatherData: WeatherFetcher.WeatherData?) {
        // A null weatherData is passed straight through to the view logic.
        dialViewLogic.updateWeather(rootView, rootView.context, dataSource, clockConfig, weatherData)
    }

    override fun getConfigKey(): String {
        return when (dataSource.code) {
            // Full config JSON is saved for these three codes. Other codes return a fixed decoded
            // value instead.
            WidgetType.XPanel_Dial_Broken_Screen.code, WidgetType.XPanel_Dial_Vintage.code -> GsonUtils.toJson(clockConfig)
            WidgetType.Clock_Dial_Simple.code -> GsonUtils.toJson(clockConfig)
            else -> StringDecoder.decrypt("")
        }
    }

    override fun isInputValid(dialKey: String): Boolean {
        // True only for the astronaut, macaron and simple dial codes. The vintage and
        // broken-screen codes return false.
        return dialKey == WidgetType.XPanel_Dial_Taikongren.code ||
                dialKey == WidgetType.XPanel_Dial_Macaron.code ||
                dialKey == WidgetType.Clock_Dial_Simple.code
    }
}
