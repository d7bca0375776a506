/*
 * Builds the editing preview for the astronaut XPanel widget: it picks a layout from the widget
 * code, fills it once with device status, and lets the editor change text color, background and
 * alpha. Each overridden setter writes its value into currentConfig and then restyles the preview,
 * so getConfigKey's Gson output carries the latest choices. Every helper finds its views through
 * requireRootView(), so none of them can work before the root view exists. defaultConfig is built
 * from the widget code alone and supplies the fallback colors.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

class XPanelAstronautEditProvider(config: ExecEntity) : AbstractWidgetConfigPage(config) {

    /**
     * Starts from the defaults for this widget code. initView replaces it with the saved config
     * when dataSource.parseConfig returns one, and the setters then change it in place.
     */
    private var currentConfig: XPanelConfig = XPanelConfig.fromWidgetCode(config.code)

    /**
     * Not reassigned anywhere in this class; it only supplies the colors used by the lambdas
     * passed to the color helpers.
     */
    private var defaultConfig: XPanelConfig = XPanelConfig.fromWidgetCode(config.code)

    override fun getConfigKey(): String {
        return GsonUtils.toJson(currentConfig)
    }

    private val textViews = mutableListOf<TextView>()


    override fun isInputValid(input: String): Boolean {
        return true
    }

    /**
     * Seeds the three controls from currentConfig at call time, so a call before initView shows
     * the widget-code defaults, not the saved values.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(currentConfig.textColor),
        EditConfig.BackgroundColor(currentConfig.backgroundColor),
        EditConfig.Alpha(currentConfig.alpha)
    )

    /**
     * The Int received here is stored as currentConfig.alpha and applied only to the imgBg
     * background image, not to the text.
     */
    override fun setRowCount(alpha: Int) {
        super.setRowCount(alpha)
        currentConfig.alpha = alpha
        requireRootView().findViewById<ImageView>(R.id.imgBg)?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        currentConfig.backgroundColor = choose
        // imgBg comes from com.wallpaper.tactile.R, while most other ids in this class come from
        // com.dalritro.pipi.wallpaper.R.
        val imgBgView = requireRootView().findViewById<ImageView>(R.id.imgBg)
        // Whenever BackgroundColorLoader.load invokes the trailing lambda, the view gets a solid
        // color parsed from the default config's color string rather than from the chosen one.
        BackgroundColorLoader.load(requireRootView().context, imgBgView, choose) {
            imgBgView.setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
        }
    }

    override fun setColor(color: ColorBean) {
        currentConfig.textColor = color
        // If the helper invokes its lambda for a view, that view gets the default config's text
        // color instead of the chosen color.
        textViews.forEach {
            TextColorHelper.applyTextColor(it, color){
                it.setTextColor(defaultConfig.textColor.color)
            }
        }
    }

    override fun getLayoutId(selectKey: String): Int {
        // Any key other than the 42 and 44 astronaut codes, including an unknown one, selects the
        // 22 layout.
        return when (selectKey) {
            WidgetType.XPanel_Astronaut_42.code -> com.dalritro.pipi.wallpaper.R.layout.view_xpanel_astronaut_42_1_layer_preview
            WidgetType.XPanel_Astronaut_44.code -> com.dalritro.pipi.wallpaper.R.layout.view_xpanel_astronaut_44_1_layer_preview
            else -> com.dalritro.pipi.wallpaper.R.layout.view_xpanel_astronaut_22_1_layer_preview
        }
    }

    // Recursively gathers TextViews into textViews and returns the number of leaf views.
    private fun collectTextViews(view: View?): Int {
        var totalViewCount = 0
        if (view == null) {
            return 0
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if (childView is ViewGroup) {
                    totalViewCount += collectTextViews(view.getChildAt(i))
                } else {
                    if (childView is TextView) {
                        textViews.add(childView)
                    }
                    totalViewCount++
                }
            }
        } else {
            if (view is TextView) {
                textViews.add(view)
            }
            totalViewCount++
        }

        return totalViewCount
    }

    /**
     * Chooses the wifi icon from status.enabled, and each branch sets the label from its own
     * Strings.decrypt call. The safe calls skip any view the layout lacks.
     */
    private fun updateWifi(status: CacheSettings) {
        val ivWifi = requireRootView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
        val tvWifi = requireRootView().findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
        if (status.enabled) {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_3)
            tvWifi?.let { it.text = Strings.decrypt("") }
        } else {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_7)
            tvWifi?.let { it.text = Strings.decrypt("") }
        }
    }

    /**
     * Follows the same pattern as updateWifi, keyed on status.visible. The locals keep the wifi
     * names but hold the cellular views.
     */
    private fun updateCellular(status: CacheSettings) {
        val ivWifi = requireRootView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
        val tvWifi = requireRootView().findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
        if (status.visible) {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_1)
            tvWifi?.let { it.text = Strings.decrypt("") }
        } else {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_5)
            tvWifi?.let { it.text = Strings.decrypt("") }
        }
    }

    private fun updateBluetooth(status: CacheSettings) {
        val ivWifi = requireRootView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
        val tvWifi = requireRootView().findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
        if (status.dirty) {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_2)
            tvWifi?.let { it.text = Strings.decrypt("") }
        } else {
            ivWifi?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_astronaut_6)
            tvWifi?.let { it.text = Strings.decrypt("") }
        }
    }

    private fun updateStorage(status: CacheSettings) {
        val tvLastStorage = requireRootView().findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
        val tvTotalStorage = requireRootView().findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalStorage)
        val pbStorage = requireRootView().findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
        tvLastStorage?.let { it.text = "${Strings.decrypt("")}${WidgetUtils.formatFileSize(status.sdCardSpace.available)}" }
        tvTotalStorage?.let { it.text = "${Strings.decrypt("")}${WidgetUtils.formatFileSize(status.sdCardSpace.total)}" }
        // Shows the available share as a percentage: available 32 and total 128 give 100f * 32 /
        // 128 = 25f. The Float factor comes first, so integer division cannot cut off the
        // fraction.
        pbStorage?.let { it.setProgress(100f * status.sdCardSpace.available / status.sdCardSpace.total) }
    }

    private fun updateBattery(status: CacheSettings) {
        // status.cacheSize is used directly as the battery level: 76 sets the bar to 76 and the
        // label to "76%".
        val battery = status.cacheSize
        val pbBattery = requireRootView().findViewById<ProgressBar>(R.id.pbBattery)
        pbBattery?.let { it.setProgress(battery) }
        val tvBattery = requireRootView().findViewById<TextView>(R.id.tvBattery)
        tvBattery?.let { it.text = "${battery}%" }
    }


    /**
     * The order matters. Text views are gathered first so setColor has targets, and the saved
     * config replaces currentConfig before setColor and showColorChooser apply its colors again.
     */
    override fun initView(context: Context) {
        WidgetUtils.collectTextViews(requireRootView(), textViews)

        dataSource.parseConfig(XPanelConfig::class.java)?.let { config ->
            currentConfig = config
        }

        setColor(currentConfig.textColor)
        showColorChooser(currentConfig.backgroundColor)

        // Device status is read only here, so the preview is a snapshot that nothing in this class
        // refreshes.
        val status = NewAppWidgetManager.getDeviceStatus()

        updateWifi(status)
        updateCellular(status)
        updateBattery(status)
        updateBluetooth(status)
        updateStorage(status)
    }

}
