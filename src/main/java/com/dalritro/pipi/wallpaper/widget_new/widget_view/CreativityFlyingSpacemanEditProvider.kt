/*
 * Drives the edit preview for the creativity flying spaceman widget, which always uses the same
 * layout. The stored config, or the defaults for the code when none parses, is loaded on first
 * use. initView replays its colour and alpha through the two setters, which record each value in
 * config and redraw the view with id bg. getConfigKey then serializes whatever those setters last
 * stored.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.ViewAlphaHelper

class CreativityFlyingSpacemanEditProvider(execEntity: ExecEntity) : AbstractWidgetConfigPage(execEntity) {

    /**
     * The config is parsed lazily; a null parse result falls back to a default config for this
     * widget code.
     */
    private val configLazy = lazy {
        dataSource.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.create(dataSource.code)
    }

    // Default config for this widget code
    private val originalConfig = CreativityConfig.create(dataSource.code)

    private val config: CreativityConfig by configLazy

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun initView(context: Context) {
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    override fun getLayoutId(code: String): Int {
        return R.layout.layout_widget_creativity_flying_spaceman_22_1
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun setRowCount(count: Int) {
        // The count is kept as alpha in config, so it survives into the JSON from getConfigKey.
        config.alpha = count
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        ViewAlphaHelper.applyAlpha(ivBg, count)
    }

    override fun showColorChooser(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        BackgroundColorLoader.load(
            requireRootView().context,
            ivBg,
            color
        ) {
            // This callback puts the background resource of the default config onto bg.
            ivBg.setImageResource(originalConfig.backgroundColor.resId)
        }
    }
}
