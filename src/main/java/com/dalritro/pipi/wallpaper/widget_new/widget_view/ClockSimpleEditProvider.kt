/*
 * Edit page for the simple clock widget in its 22, 42 and 44 sizes. It loads a ClockCustomConfig
 * from the data source, or creates one from the widget code. Each setter stores its value in that
 * shared config and then updates rootView, and getConfigKey serializes the config to JSON.
 * initView first collects the text views, then replays background, text color, alpha and time
 * format. For the 22 and 44 sizes it also writes today's month and day as Chinese numerals.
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
import unnamed.LunarCalendar
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

/**
 * 简洁时钟编辑提供者
 * 负责简洁风格时钟的配置和编辑
 */
class ClockSimpleEditProvider(execEntity: ExecEntity) : AbstractWidgetConfigPage(execEntity) {
    
    /**
     * Lazy, so parsing happens on first use. A null parse result falls back to a new config built
     * from execEntity.code.
     */
    private val config: ClockCustomConfig by lazy {
        this.dataSource.parseConfig(ClockCustomConfig::class.java) 
            ?: ClockCustomConfig.create(execEntity.code)
    }
    // 默认配置，用于颜色加载的回退
    private val defaultConfig: ClockCustomConfig = ClockCustomConfig.create(execEntity.code)
    /**
     * Holds every TextView under rootView once initView has run. setColor iterates only this list.
     */
    private val textClockViews = mutableListOf<TextView>()

    /**
     * Returns the current config, so every setter change made so far is included.
     */
    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun getLayoutId(code: String): Int {
        // Clock_Simple_42 and Clock_Simple_44 have their own layouts. Any other code gets the 22
        // layout.
        return when (code) {
            WidgetType.Clock_Simple_42.code -> R.layout.layout_widget_clock_simple_42_1
            WidgetType.Clock_Simple_44.code -> R.layout.layout_widget_clock_simple_44_1
            else -> R.layout.layout_widget_clock_simple_22_1
        }
    }

    /**
     * The list order sets the order of the edit options shown: time format, background, alpha,
     * text color.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TimeFormat(config.is24HourFormat),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    /**
     * Stores the flag and gives both TextClock formats the same pattern, so the device 24-hour
     * setting does not change what is shown. Here the clock is textClock3. A layout without it
     * only stores the flag.
     */
    override fun setColorChooserVisible(is24HourFormat: Boolean) {
        super.setColorChooserVisible(is24HourFormat)
        config.is24HourFormat = is24HourFormat
        rootView.findViewById<TextClock>(R.id.textClock3)?.apply {
            val format = Strings.decrypt(if (is24HourFormat) "" else "")
            this.format12Hour = format
            this.format24Hour = format
        }
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        rootView.apply {
            val context = context
            // Without ivBg the block ends early, but config.backgroundColor has already been
            // updated.
            val ivBg = findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return@apply
            
            BackgroundColorLoader.load(
                context = context,
                imageView = ivBg,
                backgroundColorChoose = choose,
                onTransparent = { ivBg.setImageResource(defaultConfig.backgroundColor.resId) }
            )
        }
    }

    /**
     * Applies and stores the background image alpha on ivBg.
     */
    override fun setRowCount(alpha: Int) {
        super.setRowCount(alpha)
        config.alpha = alpha
        rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }

    override fun setColor(bean: ColorBean) {
        config.textColor = bean
        textClockViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, bean) {
                // The fallback gives the view the default config's text color.
                textView.setTextColor(defaultConfig.textColor.color)
            }
        }
    }

    override fun initView(context: Context) {
        // Prevents duplicates when initView is called more than once.
        textClockViews.clear()
        WidgetUtils.collectTextViews(rootView, textClockViews)

        // 应用配置
        showColorChooser(config.backgroundColor)
        setColor(config.textColor)
        // Alpha is applied after the background loader is started on the same ivBg.
        setRowCount(config.alpha)
        setColorChooserVisible(config.is24HourFormat)

        // 简洁时钟特殊处理：显示月份和日期
        if (dataSource.code == WidgetType.Clock_Simple_22.code ||
            dataSource.code == WidgetType.Clock_Simple_44.code
        ) {
            // Only the 22 and 44 sizes fill text2. It is set once and does not update when the
            // date changes.
            rootView.findViewById<TextView>(R.id.text2).text = buildString {
                // Calendar.MONTH counts from zero, so it is shifted by one. For example, March
                // gives 2, which becomes 3 before conversion.
                val month = LunarCalendar.toChinese(Calendar.getInstance().get(Calendar.MONTH) + 1)
                // DAY_OF_MONTH already starts at 1, so no shift is needed.
                val day = LunarCalendar.toChinese(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                append(month)
                append(Strings.decrypt(""))
                append(day)
                append("")
            }
        }
    }


}
