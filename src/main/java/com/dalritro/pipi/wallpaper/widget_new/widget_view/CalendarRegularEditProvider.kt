/*
 * Drives the edit preview for the regular calendar widgets by holding one config, applying its
 * background, alpha and text colour to the preview root view, and serialising it back to JSON
 * through getConfigKey. Every edit handler writes the new value into _config before touching any
 * view, so getConfigKey always reflects the latest choice. initView replays the stored values
 * through those same handlers to draw the preview. It must collect the TextViews before calling
 * setColor, because setColor only colours views already in textViews.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

class CalendarRegularEditProvider(
    appWidgetPo: ExecEntity,
) : AbstractWidgetConfigPage(appWidgetPo) {
    /**
     * Parsed on first access from the widget's stored data; when parsing yields null, a fresh
     * default for this widget code is used instead.
     */
    private val _config: CalendarCustomConfig by lazy {
        dataSource.parseConfig(CalendarCustomConfig::class.java)
            ?: CalendarCustomConfig.create(appWidgetPo.code)
    }
    /**
     * A separate default instance that is never edited; it only supplies the fallback resource and
     * colour inside the loader and helper callbacks.
     */
    private val config = CalendarCustomConfig.create(appWidgetPo.code)
    /**
     * Filled by initView and read by setColor; a setColor call before initView colours no text at
     * all.
     */
    private val textViews = mutableListOf<TextView>()

    override fun getConfigKey(): String {
        return GsonUtils.toJson(_config)
    }

    override fun getLayoutId(gridStyle: String): Int {
        // gridStyle is ignored. Calendar_Regular_2 and any unrecognised code share the cute-clouds
        // layout.
        return when (dataSource.code) {
            WidgetType.Calendar_Regular_1.code -> R.layout.layout_widget_non_mainstream_red_22
            WidgetType.Calendar_Regular_2.code -> R.layout.layout_widget_cute_clouds_22
            else -> R.layout.layout_widget_cute_clouds_22
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(_config.backgroundColor),
            EditConfig.Alpha(_config.alpha),
            EditConfig.TextColor(_config.textColor)
        )
    }

    override fun initView(context: Context) {
        // Clearing the list first stops a repeated initView from adding each TextView twice.
        textViews.clear()            // 清空旧数据
        WidgetUtils.collectTextViews(requireRootView(), textViews)

        // Replays the saved choices through the same handlers the editor uses, so the preview
        // matches what getConfigKey would save.
        showColorChooser(_config.backgroundColor)
        setColor(_config.textColor)
        // setRowCount is the hook that carries the alpha value here.
        setRowCount(_config.alpha)
        val weekDayName = WidgetUtils.getWeekdayName()
        requireRootView().findViewById<TextView>(R.id.textClock2).text = weekDayName
        requireRootView().findViewById<TextView>(R.id.textClock4).text = MyAppWidgetHelper.getDateString()
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        _config.backgroundColor = choose
        val context = requireRootView().context
        // The background id comes from another module's R class. If the layout lacks that view,
        // the choice is still stored but nothing is drawn.
        val imgBgView = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        BackgroundColorLoader.load(
            context = context,
            imageView = imgBgView,
            backgroundColorChoose = choose
        ) {
            imgBgView.setImageResource(config.backgroundColor.resId)
        }
    }

    override fun setColor(bean: ColorBean) {
        _config.textColor = bean
        textViews.forEach {
            TextColorHelper.applyTextColor(it, bean) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    /**
     * The alpha value is passed to the base class too, then stored and applied to the same
     * background view as the colour.
     */
    override fun setRowCount(alpha: Int) {
        super.setRowCount(alpha)
        _config.alpha = alpha
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        ViewAlphaHelper.applyAlpha(ivBg, alpha)
    }
}
