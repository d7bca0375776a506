/*
 * Builds the edit preview for the creativity fan widgets: it picks a preview layout and three fan
 * images from the widget code, then applies the stored background colour and alpha to the
 * preview's ivBg. The config is read lazily from the data source, or built from the defaults for
 * the code, and the two setters both update that config and redraw the preview. As a result,
 * getConfigKey and getEditConfigs reflect every edit made so far. Every view lookup goes through
 * requireRootView, so the root view must exist before initView, onEnter or either setter runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.ViewAlphaHelper

class CreativityFanEditProvider(execEntity: ExecEntity) : AbstractWidgetConfigPage(execEntity) {

    /**
     * The saved config is parsed on first access; when parsing yields null, the defaults for this
     * widget code are used instead.
     */
    private val configLazy = lazy {
        dataSource.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.create(dataSource.code)
    }

    // Default config for this widget code
    private val originalConfig = CreativityConfig.create(dataSource.code)

    private val config: CreativityConfig by configLazy

    override fun getTitleText(): String = StringDecoder.decode("")

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun onEnter() {
        // The null check lets a layout without fanFrameLayout skip the layout animation replay
        // instead of failing.
        val view = requireRootView().findViewById<FrameLayout>(R.id.fanFrameLayout)
        if (view != null) {
            view.scheduleLayoutAnimation()
        }
    }

    override fun initView(context: Context) {
        val ivFanBase = requireRootView().findViewById<ImageView>(R.id.ivFanBase)
        val ivFan = requireRootView().findViewById<ImageView>(R.id.ivFan)
        val ivFanLayer = requireRootView().findViewById<ImageView>(R.id.ivFanLayer)

        val code = dataSource.code
        // Fan3 and Fan2 get their own image sets; any other code falls through to the fan1 images.
        if (code == WidgetType.Creativity_Fan3_22.code) {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan3_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan3_22_2)
        } else if (code == WidgetType.Creativity_Fan2_22.code) {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan2_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan2_22_2)
        } else {
            ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
            ivFan.setImageResource(R.mipmap.img_widget_creativity_fan1_22_3)
            ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan1_22_2)
        }
        // Passing the stored values through the setters redraws the preview, and also writes the
        // same values back into config.
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    override fun getLayoutId(code: String): Int {
        // Only Fan3 uses the second preview layout; Fan2 and every other code share the first one.
        return if (code == WidgetType.Creativity_Fan3_22.code) {
            R.layout.layout_widget_creativity_fan_22_2_preview
        } else {
            R.layout.layout_widget_creativity_fan_22_1_preview
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun setRowCount(count: Int) {
        // The count is kept as the alpha field, so the JSON from getConfigKey carries it.
        config.alpha = count
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        ViewAlphaHelper.applyAlpha(ivBg, count)
    }

    override fun showColorChooser(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        BackgroundColorLoader.load(
            requireRootView().context,
            ivBg,
            color
        ) {
            // This callback puts the background resource of the default config onto ivBg, not the
            // chosen colour.
            ivBg.setImageResource(originalConfig.backgroundColor.resId)
        }
    }
}
