/*
 * Runs the edit screen of a clock widget. It loads a ClockCustomConfig, applies its background,
 * alpha, text color and time format to the layout, and writes each change back into that config.
 * initView collects the text views first, then replays every stored setting through the same
 * setters the editor uses. Two layouts are served, chosen by widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import java.util.Calendar

import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

class ClockVitalityEditProvider(appWidgetPo: ExecEntity) : AbstractWidgetConfigPage(appWidgetPo) {

    /**
     * Parses the saved config on first access; when parsing yields null, a default config for this
     * widget code is created instead.
     */
    private val configDelegate = lazy {
        dataSource.parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.create(appWidgetPo.code)
    }
    private val config by configDelegate

    override fun showColorChooser(chooser: BackgroundColorChoose) {
        config.backgroundColor = chooser
        val rootView = this.rootView
        val context = rootView.context
        // The chooser is stored even when ivBg is missing. The lambda passed to
        // BackgroundColorLoader shows the default background from customConfig.
        val ivBg = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        BackgroundColorLoader.load(context, ivBg, chooser) {
            ivBg.setImageResource(customConfig.backgroundColor.resId)
        }
    }

    /**
     * Returns the current config as JSON, so it reflects every edit made through the setters.
     */
    override fun getConfigKey(): String = GsonUtils.toJson(config)

    override fun setColorChooserVisible(isVisible: Boolean) {
        super.setColorChooserVisible(isVisible)
        // The visibility flag is stored as is24HourFormat, so the saved time format follows this
        // toggle.
        config.is24HourFormat = isVisible
        rootView.findViewById<TextClock>(R.id.textClock2)?.let {
            val defaultFormat =
                if (dataSource.code == WidgetType.Clock_Vitality_22.code) {
                    Strings.decrypt(if (isVisible) "" else "")
                } else {
                    Strings.decrypt(if (isVisible) "" else "")
                }
            // Both formats get the same pattern, so the clock shows it whatever the system setting
            // is. The pattern depends on the widget code and the flag.
            it.format12Hour = defaultFormat
            it.format24Hour = defaultFormat
        }
    }

    /**
     * Holds defaults only and is only read, as fallbacks for background and text color.
     */
    private val customConfig = ClockCustomConfig.create(appWidgetPo.code)
    private val textViews = mutableListOf<TextView>()

    override fun setColor(colorBean: ColorBean) {
        config.textColor = colorBean
        // Only views collected by initView are recolored. Before that the list is empty and only
        // the config changes.
        textViews.forEach { textView ->
                TextColorHelper.applyTextColor(textView, colorBean) {
                    textView.setTextColor(customConfig.textColor.color)
                }
            }
    }

    override fun initView(context: Context) {
        // Clearing first keeps repeated initView calls from collecting duplicates.
        textViews.clear()
        WidgetUtils.collectTextViews(rootView, textViews)

        showColorChooser(config.backgroundColor)
        setColor(config.textColor)
        setRowCount(config.alpha)
        setColorChooserVisible(config.is24HourFormat)
        // 设置星期显示
        val index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Wednesday gives 4. That number is appended to
        // the resource name.
        val resId = context.resources.getIdentifier(
            "${Strings.decrypt("")}$index", Strings.decrypt(""),
            context.packageName
        )
        // getIdentifier returns 0 when no such resource exists; the image is then left unchanged.
        if (resId != 0) {
            rootView.findViewById<ImageView>(R.id.ivWeekDay)
                .setImageResource(resId)
        }
    }

    override fun getLayoutId(code: String): Int {
        // Any code other than the 42 variant gets the 22 layout.
        return if (code == WidgetType.Clock_Vitality_42.code) {
            R.layout.layout_widget_clock_vitality_42_1
        } else {
            R.layout.layout_widget_clock_vitality_22_1
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TimeFormat(config.is24HourFormat),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun setRowCount(arg: Int) {
        super.setRowCount(arg)
        // The row-count argument is stored as the alpha and applied to ivBg.
        config.alpha = arg
        val ivBg = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        ViewAlphaHelper.applyAlpha(ivBg, arg)
    }
}
