/*
 * Builds the edit preview for a creativity record widget. It loads the stored config or a default
 * one, paints fixed record images, and lets the editor change background color and alpha. Both
 * edit callbacks write into the shared config before updating the ivBg view, so getConfigKey
 * serializes whatever the preview currently shows.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.ViewAlphaHelper

class CreativityRecordEditProvider(entity: ExecEntity) :
    AbstractWidgetConfigPage(entity) {
    /**
     * Parsed once on first access. If nothing parses, a config built from the widget code is used
     * instead.
     */
    private val configLazy = lazy {
        dataSource.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.create(dataSource.code)
    }
    /**
     * A separate instance that is never edited. Its background resource is the image the loader
     * callback sets on ivBg.
     */
    private val defaultConfig = CreativityConfig.create(dataSource.code)
    private val config get() = configLazy.value

    override fun getLayoutId(gridType: String): Int = R.layout.layout_widget_creativity_record_22_1_preview
    /**
     * Replaying the stored values through showColorChooser and setRowCount makes the first preview
     * match the config.
     */
    override fun initView(context: Context) {
        requireRootView().findViewById<ImageView>(R.id.ivRecordBase).setImageResource(R.mipmap.img_widget_creativity_record1_22_2)
        requireRootView().findViewById<ImageView>(R.id.ivRecord).setImageResource(R.mipmap.img_widget_creativity_record1_22_3)
        requireRootView().findViewById<ImageView>(R.id.ivRecordLayer).setImageResource(R.mipmap.img_widget_creativity_record1_22_4)
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }
    override fun onEnter() {
        // The safe call skips the animation when the layout has no fanFrameLayout.
        requireRootView().findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()
    }
    override fun getConfigKey(): String = GsonUtils.toJson(config)

    override fun getTitleText(): String {
        return Strings.decode("")
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
    )

    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        BackgroundColorLoader.load(requireRootView().context, ivBg, choose) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    /**
     * Despite its name, this stores the value as the alpha and applies it to the background image.
     */
    override fun setRowCount(i: Int) {
        config.alpha = i
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        ViewAlphaHelper.applyAlpha(ivBg, i)
    }
}
