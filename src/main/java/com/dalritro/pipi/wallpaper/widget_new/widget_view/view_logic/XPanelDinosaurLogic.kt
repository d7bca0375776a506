/*
 * Fills the views of the dinosaur-styled XPanel widget layouts from a CacheSettings snapshot.
 * refresh is the entry point: it reads the status from NewAppWidgetManager once and passes that
 * same snapshot to each row updater. It skips the four toggle rows for the XPanel_Dinosaur_22
 * code. Each updater finds its own views by id under the root it is given, so one instance can
 * fill whichever layout was inflated. The only state kept between calls is the text view list, so
 * collectTextViews must run on a layout before updateTextColor can recolour it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.StepCounter
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

class XPanelDinosaurLogic {

    /**
     * Filled only by collectTextViews and read only by updateTextColor. It keeps the views of the
     * last layout collected, so it goes stale if a new layout is inflated and not collected again.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Shows the open wifi icon when deviceStatus.enabled is true and the plain one otherwise; both
     * branches set the label from StringDecoder.
     */
    fun updateWifi(view: View, deviceStatus: CacheSettings) {
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = view.findViewById<TextView>(R.id.tvWifi)
        if (deviceStatus.enabled) {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
            tvWifi.setText(StringDecoder.decrypt(""))
        } else {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
            tvWifi.setText(StringDecoder.decrypt(""))
        }
    }

    /**
     * Chooses between the open and plain 4g icons from deviceStatus.visible alone.
     */
    fun updateCellular(view: View, deviceStatus: CacheSettings) {
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = view.findViewById<TextView>(R.id.tvCellular)
        if (deviceStatus.visible) {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
            tvCellular.setText(StringDecoder.decrypt(""))
        } else {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
            tvCellular.setText(StringDecoder.decrypt(""))
        }
    }


    fun updateBrightness(view: View, deviceStatus: CacheSettings) {
        val ivBrightness = view.findViewById<ImageView>(R.id.ivBrightness)
        val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
        // Any pageCount above zero shows the open icon; zero or a negative value shows the plain
        // one.
        if (deviceStatus.pageCount > 0) {
            ivBrightness.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
            tvBrightness.setText(StringDecoder.decrypt(""))
        } else {
            ivBrightness.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
            tvBrightness.setText(StringDecoder.decrypt(""))
        }
    }


    fun updateBluetooth(view: View, deviceStatus: CacheSettings) {
        val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = view.findViewById<TextView>(R.id.tvBluetooth)
        // deviceStatus.dirty alone picks the bluetooth icon.
        if (deviceStatus.dirty) {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
            tvBluetooth.setText(StringDecoder.decrypt(""))
        } else {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
            tvBluetooth.setText(StringDecoder.decrypt(""))
        }
    }

    /**
     * The battery row is filled for every code. The memory ring is filled only for
     * XPanel_Dinosaur_44 and the storage ring for both 42 and 44, so other layouts are never
     * searched for those ids.
     */
    fun updateBatteryMemoryStorage(
        view: View,
        widgetInfo: ExecEntity,
        deviceStatus: CacheSettings
    ) {
        val ivBattery = view.findViewById<ImageView>(R.id.ivBattery)
        // cacheSize serves as a percent: it selects the drawable level and is also printed, so a
        // value of 64 gives level 64 and the text "64%".
        ivBattery.setImageLevel(deviceStatus.cacheSize)
        val tvBattery = view.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
        tvBattery.text = "${deviceStatus.cacheSize}%"
        if (widgetInfo.code == WidgetType.XPanel_Dinosaur_44.code) {
            val stroageProgress = view.findViewById<CircularProgressBar>(R.id.pbMemory)
            // Free share of internal space as a float percent, for example 30 available out of 120
            // total gives 25f.
            val internalSpacePercent =
                deviceStatus.internalSpace.available * 100f / deviceStatus.internalSpace.total
            // The ring shows the used share, so in the 25f example it fills to 75 while the text
            // beside it shows the free 25%.
            stroageProgress.progress = 100 - internalSpacePercent
            val tvMemory = view.findViewById<TextView>(R.id.tvMemory)
            // toInt truncates, so 24.9 is shown as 24%.
            tvMemory.text = "${internalSpacePercent.toInt()}%"
            val tvLastMemory = view.findViewById<TextView>(R.id.tvLastMemory)
            tvLastMemory.text =
                StringDecoder.decrypt("") + WidgetUtils.formatFileSize(deviceStatus.internalSpace.available)
            val tvTotalMemory = view.findViewById<TextView>(R.id.tvTotalMemory)
            tvTotalMemory.text =
                StringDecoder.decrypt("") + WidgetUtils.formatFileSize(deviceStatus.internalSpace.total)
        }
        if (widgetInfo.code == WidgetType.XPanel_Dinosaur_42.code
            || widgetInfo.code == WidgetType.XPanel_Dinosaur_44.code
        ) {
            val stroageProgress = view.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Same arithmetic as the memory ring, applied to sdCardSpace.
            val sdCardSpacePercent =
                deviceStatus.sdCardSpace.available * 100f / deviceStatus.sdCardSpace.total
            stroageProgress.progress = 100 - sdCardSpacePercent
            val tvMemory = view.findViewById<TextView>(R.id.tvStorage)
            tvMemory.text = "${sdCardSpacePercent.toInt()}%"
            val tvLastMemory = view.findViewById<TextView>(R.id.tvLastStorage)
            tvLastMemory.text =
                StringDecoder.decrypt("") + WidgetUtils.formatFileSize(deviceStatus.sdCardSpace.available)
            val tvTotalMemory = view.findViewById<TextView>(R.id.tvTotalStorage)
            tvTotalMemory.text =
                StringDecoder.decrypt("") + WidgetUtils.formatFileSize(deviceStatus.sdCardSpace.total)
        }
    }

    fun updateStep(view: View) {
        val tvStep = view.findViewById<TextView>(R.id.tvStep)
        // The step count is read from StepCounter on each call instead of from the deviceStatus
        // snapshot.
        tvStep.text = StepCounter.getSteps().toString()
    }


    fun updateBackground(view: View, alpha: Int) {
        // findViewById may return null here; the ?. call then skips applying the alpha.
        view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)?.apply {
            ViewAlphaHelper.applyAlpha(this, alpha)
        }
    }

    fun updateBackgroundColor(
        view: View,
        backgroundColorChoose: BackgroundColorChoose,
        widgetInfo: ExecEntity
    ) {
        val context = view.context
        // Layouts without ivBg end the method before XPanelConfig is looked up.
        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        val xPanelItem = XPanelConfig.fromWidgetCode(widgetInfo.code)
        BackgroundColorLoader.load(
            context,
            ivBg,
            backgroundColorChoose,
            {
                // This lambda sets the per-widget default background from XPanelConfig;
                // BackgroundColorLoader decides when it runs.
                ivBg.setBackgroundResource(xPanelItem.backgroundColor.resId)
            }
        )
    }

    fun collectTextViews(view: View) {
        // Clearing first stops repeated calls from listing the same views twice.
        textViews.clear()
        val views = ArrayList<TextView>()
        WidgetUtils.collectTextViews(view, views)
        textViews.addAll(views)
    }

    fun updateTextColor(colorBean: ColorBean, widgetInfo: ExecEntity) {
        val xPanelItem = XPanelConfig.fromWidgetCode(widgetInfo.code)
        textViews.forEach {
            // The lambda falls back to the per-widget text colour from XPanelConfig;
            // TextColorHelper decides when it runs.
            TextColorHelper.applyTextColor(it, colorBean) {
                it.setTextColor(xPanelItem.textColor.color)
            }
        }
    }


    fun refresh(view: View, widgetInfo: ExecEntity) {
        // One snapshot per refresh keeps all the rows consistent with each other.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        // The 22 layout gets no wifi, cellular, brightness or bluetooth updates; battery and steps
        // are updated for every code.
        if (widgetInfo.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(view, deviceStatus)
            updateCellular(view, deviceStatus)
            updateBrightness(view, deviceStatus)
            updateBluetooth(view, deviceStatus)
        }
        updateBatteryMemoryStorage(view, widgetInfo, deviceStatus)
        updateStep(view)
    }
}
