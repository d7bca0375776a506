/*
 * Runs the edit page for memorial-day widgets. It holds one MemorialDayConfig, and the base page's
 * color, alpha and dialog callbacks change it. Each change is pushed through MemorialDayViewLogic
 * onto the root view. The config comes from the data source's saved settings, or from defaults for
 * the widget code. getConfigKey serializes the current config, and onDetach reports the cycle and
 * countdown state to EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic

import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

class MemorialEditProvider(dataSource: ExecEntity) :
    AbstractWidgetConfigPage(dataSource){
    private val viewLogic = MemorialDayViewLogic()

    /**
     * Runs on first access to config. A null parse result falls back to the defaults for the
     * widget code.
     */
    private val configHolder = lazy {
        dataSource.parseConfig(MemorialDayConfig::class.java) ?: MemorialDayConfig.fromWidgetCode(dataSource.code)
    }

    private val config: MemorialDayConfig by configHolder

    /**
     * Picks the layout by widget code. For example, Memorial_Love_42 gets the 42 layout, and any
     * code not listed gets the same 22 layout as the first branch.
     */
    override fun getLayoutId(locKey: String): Int {
        return if (locKey == WidgetType.Memorial_Cute_Rabbit_22.code
            || locKey == WidgetType.Memorial_Love_22.code
        ) {
            R.layout.view_widget_memorial_day_custom_22_1
        } else if (locKey == WidgetType.Memorial_Cute_Rabbit_42.code
            ||  locKey == WidgetType.Memorial_Love_42.code
            ||  locKey==WidgetType.Memorial_Birthday_42.code
            ) {

            R.layout.view_widget_memorial_day_custom_42_1
        } else R.layout.view_widget_memorial_day_custom_22_1
    }

    override fun initView(context: Context) {
        // Built fresh from the widget code, so updateBackground is given the code's defaults next
        // to the edited config.
        val oldConfig = MemorialDayConfig.fromWidgetCode(dataSource.code)

        // Binds content before applying background, text color and alpha, so the styling lands on
        // the freshly bound views.
        viewLogic.bindView(requireRootView(), context, config)
        viewLogic.updateBackground(requireRootView(), context, config, oldConfig)
        viewLogic.updateTextColor(requireRootView(), context, config)
        viewLogic.updateAlpha(requireRootView(), context, config)

    }

    override fun setColor(color: ColorBean) {

        config.textColor = color

        viewLogic.updateTextColor(requireRootView(), requireRootView().context, config)
    }

    /**
     * The row count from the base page is stored as the config's alpha unchanged.
     */
    override fun setRowCount(count: Int) {
        this.config.alpha = count
        viewLogic.updateAlpha(
            requireRootView(),
            requireRootView().context,
            config,
        )
    }

    override fun showColorChooser(b: BackgroundColorChoose) {

        config.backgroundColor = b

        val oldConfig = MemorialDayConfig.fromWidgetCode(dataSource.code)

        viewLogic.updateBackground(
            requireRootView(),
            requireRootView().context,
            config,
            oldConfig
        )
    }

    override fun dismissDialog() {
        viewLogic.bindView(requireRootView(), requireRootView().context, config)
    }

    /**
     * The order of this list sets the order of the edit entries. Text and memorial setting are
     * passed as the config's own objects.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.text,
            config.memorialSetting,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun saveConfig() {
        viewLogic.bindView(requireRootView(), requireRootView().context, config)
    }

    /**
     * The Gson JSON of the current config serves as its key, so any changed field gives a
     * different key.
     */
    override fun getConfigKey(): String = GsonUtils.toJson(config)

    // Reports the chosen memorial-day settings
    override fun onDetach() {


        // Filled only for cycleTime 0. The branch splits on daysRemaining above zero against zero
        // or less, so a day count of zero takes the second branch.
        val index = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.daysRemaining > 0) {
                Strings.decrypt("")
            } else {
                Strings.decrypt("")
            }
        } else {
            ""
        }
        // Cycle values 1, 2 and 3 each get their own label. Any other value, 0 included, takes the
        // else branch.
        val timeSet = when (config.memorialSetting.cycleTime) {
            1 -> Strings.decrypt("")
            2 -> Strings.decrypt("")
            3 -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                wallpaperType = Strings.decrypt(""),
                widgetType = Strings.decrypt(""),
                eventAction = Strings.decrypt(""),
                timeSet = timeSet,
                days = index,
                who = WidgetDetailAct.getUnlockInfo()?.let {
                    // Reads the title through a weak reference. If the unlock info, the activity
                    // or the title is null, it falls back to an empty string.
                    it.weakAct?.get()?.let { act -> act.resolveTitle() }
                } ?: "",
                wc = dataSource.code
            ))
    }
}
