/*
 * Drives the wooden fish widget's edit preview. The config is parsed from stored data or rebuilt
 * from the widget code. Each edit callback writes the new value into that config, then hands
 * WoodenFishPreview both the edited value and the matching value from a freshly built config.
 * getConfigKey serializes the shared config, and onDetach reports the final effect and sound
 * choices.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.WidgetDataState

class CreativityWoodenFishEditProvider(entity: ExecEntity) :
    AbstractWidgetConfigPage(entity) {
    private val configLazy = lazy {
        dataSource.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.fromWidgetCode(dataSource.code)
    }
    /**
     * Looked up on first use, so the root view must exist before any callback touches the preview.
     */
    private val previewLazy = lazy { requireRootView().findViewById<WoodenFishPreview>(R.id.woodenFishPreview) }

    private val preview get() = previewLazy.value
    private val config get() = configLazy.value

    override fun getConfigKey(): String = GsonUtils.toJson(config)

    /**
     * The select flag is ignored. The call only pushes the current auto-click setting to the
     * preview.
     */
    override fun setBorderVisible(select: Boolean) {
        preview.setAutoClick(config.autoClick.auto)
    }

    override fun setSubtitle(text: String) {
        preview.setText(text)
    }

    /**
     * Re-applies the configured click text to the preview, replacing any text set through
     * setSubtitle. The config itself is not written.
     */
    override fun saveConfig() {
        preview.setText(config.clickText.text)
    }

    override fun setColor(bean: ColorBean) {
        config.textColor = bean
        // Rebuilt on every call, so the preview always gets the unedited colors from the widget
        // code alongside the chosen ones.
        val oriConfig = WoodenFishConfig.fromWidgetCode(dataSource.code)
        preview.applyTextColors(bean, oriConfig.textColor)
    }

    override fun setWidgetItem(state: WidgetDataState) {
        //noop
    }

    override fun setRowCount(i: Int) {
        //noop
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val oriConfig = WoodenFishConfig.fromWidgetCode(dataSource.code)
        preview.applyBackgroundColors(choose, oriConfig.backgroundColor)
    }

    override fun initView(context: Context) {
        val oriConfig = WoodenFishConfig.fromWidgetCode(dataSource.code)
        preview.applyConfig(config, oriConfig)
    }

    /**
     * The first four entries are config fields used directly as edit items, while the two colors
     * are wrapped.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.clickText,
        config.specialEffects,
        config.sound,
        config.autoClick,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.TextColor(config.textColor)
    )

    /**
     * Only three codes get their own layouts. Every other code, including unknown ones, falls
     * through to view_widget_woodenfish_preview_22.
     */
    override fun getLayoutId(gridType: String): Int {
        return when (gridType) {
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.view_widget_woodenfish2_preview_22
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.view_widget_woodenfish2_preview_42
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.view_widget_woodenfish_preview_42
            else -> R.layout.view_widget_woodenfish_preview_22
        }
    }

    override fun onDetach() {
        // This is null when there is no unlock info or the weakly held activity has been
        // collected. In that case sourceSurfaces falls back to an empty string.
        val curAct = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()
        EventTracker3.report(
            Strings.decode(""),
            EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                specialEffect = config.specialEffects.effectName,
                sound = config.sound.soundName,
                oneClickVibration = Strings.decode(if (config.autoClick.auto) "" else ""),
                sourceSurfaces = curAct?.resolveTitle() ?: "",
                widgetStyle = dataSource.code,
            )
        )
    }
}
