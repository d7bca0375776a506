/*
 * Fills a control-panel widget's views from a device-status snapshot, in light of the widget's
 * size variant. After bind supplies the inflated root view and the widget entity, refresh fetches
 * one status object from NewAppWidgetManager and hands it to the Wi-Fi, cellular, battery/storage,
 * brightness and Bluetooth updaters in turn. Each updater looks its views up under rootView and
 * does nothing while no view is bound. The text-color, background-color and alpha methods are
 * applied separately, using the text views gathered by bind and the colors in config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

class XPanelClassicWhiteLogic(private var widgetInfo: ExecEntity) {

    var rootView: View? = null
    /**
     * Derived once from the constructor's entity; bind swaps widgetInfo but does not recompute
     * config.
     */
    var config: XPanelConfig = XPanelConfig.fromWidgetCode(widgetInfo.code)
    /**
     * Filled by bind and read by updateTextColor, so text colors only reach views present at the
     * last bind.
     */
    private val textViews = mutableListOf<TextView>()

    fun bind(view: View, execEntity: ExecEntity) {
        this.rootView = view
        // Clearing first keeps a second bind from holding views of the previous layout alongside
        // the new ones.
        textViews.clear()
        val tempList = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(view, tempList)
        textViews.addAll(tempList)
        this.widgetInfo = execEntity
    }

    fun refresh() {
        val context = NewAppWidgetManager.getDeviceStatus()

        // These run before the rootView check below, but each returns early on its own when no
        // view is bound.
        updateWifi(context)
        updateCellular(context)
        updateBattery(context)
        updateBrightness(context)
        updateBluetooth(context)

        val code = widgetInfo.code
        val root = rootView ?: return

        // Only the 42 and 44 variants get the ROM and model labels.
        if (code == WidgetType.XPanel_Classic_42.code
            || code == WidgetType.XPanel_Classic_44.code
        ) {
            root.findViewById<TextView>(R.id.tvSystemType).text = WidgetUtils.getRomVersion()
            root.findViewById<TextView>(R.id.tvDeviceType).text = DeviceUtils.getModel()
        }
    }

    fun updateWifi(cacheSettings: CacheSettings) {
        val root = rootView ?: return
        val ivWifi = root.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = root.findViewById<TextView>(R.id.tvWifi)
        // The enabled flag picks between the colored and the gray Wi-Fi icon.
        if (cacheSettings.enabled) {
            ivWifi.setImageResource(R.mipmap.ic_wifi_28d4cf_open)
            tvWifi.text = Strings.decode("")
        } else {
            ivWifi.setImageResource(R.mipmap.ic_wifi_gray_open)
            tvWifi.text = Strings.decode("")
        }
    }

    // A disabled color falls back to opaque black.
    fun getDisplayColor(bean: ColorBean): Int {
        return if (bean.disable) -16777216 else bean.color
    }

    fun updateBackgroundColor(backColor: BackgroundColorChoose) {
        val root = rootView ?: return
        val context = root.context
        // A layout without this background view skips the color update entirely.
        val ivBg = root.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        BackgroundColorLoader.load(
            context,
            ivBg,
            backColor
        ) { ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color)) }
    }

    fun updateTextColor(color: ColorBean) {
        textViews.forEach {
            // Title views tagged false keep their current color
            if (it.id == R.id.tvWifiTitle && it.tag == false) return@forEach

            if (it.id == R.id.tvCellularTitle && it.tag == false) return@forEach

            if (it.id == R.id.tvBluetoothTitle && it.tag == false) return@forEach
            TextColorHelper.applyTextColor(it, color) {
                // Fallback passed to the helper, using the configured text color.
                it.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateCellular(cacheSettings: CacheSettings) {
        val root = rootView ?: return
        val ivCellular = root.findViewById<ImageView>(R.id.ivCellular)
        val tvCellularValue = root.findViewById<TextView>(R.id.tvCellular)
        // The cellular icon is driven by the visible flag rather than by enabled.
        if (cacheSettings.visible) {
            ivCellular.setImageResource(R.mipmap.ic_cellular_28d4cf_open)
            tvCellularValue.text = Strings.decode("")
        } else {
            ivCellular.setImageResource(R.mipmap.ic_cellular_gray_open)
            tvCellularValue.text = Strings.decode("")
        }
    }

    fun updateBattery(cacheSettings: CacheSettings) {
        val root = rootView ?: return
        val pbBattery = root.findViewById<SimpleHorizontalProgressBar>(com.wallpaper.tactile.R.id.pbBattery)
        // cacheSize feeds both the horizontal bar and the percentage label, so it is read as a
        // value on a 0 to 100 scale.
        pbBattery.setProgress(cacheSettings.cacheSize.toFloat())
        val tvBattery = root.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
        tvBattery.text = Strings.decode("") + cacheSettings.cacheSize + "%"
        val pbStorage = root.findViewById<CircularProgressBar>(R.id.pbStorage)
        val storageProgress =
            100.0f - cacheSettings.sdCardSpace.available * 100.0f / cacheSettings.sdCardSpace.total
        pbStorage.progress = storageProgress
        val tvLastStorage = root.findViewById<TextView>(R.id.tvLastStorage)
        tvLastStorage.text =
            Strings.decode("") + WidgetUtils.formatFileSize(cacheSettings.sdCardSpace.available)
        val type = widgetInfo.code
        // Internal-memory progress and labels exist only in the 44 variant and use the same
        // used-share formula.
        if (type == WidgetType.XPanel_Classic_44.code) {
            val pbMemory = root.findViewById<CircularProgressBar>(R.id.pbMemory)
            val memoryProgress =
                100.0f - cacheSettings.internalSpace.available * 100.0f / cacheSettings.internalSpace.total
            pbMemory.progress = memoryProgress
            val tvLastMemory = root.findViewById<TextView>(R.id.tvLastMemory)
            val tvTotalMemory = root.findViewById<TextView>(R.id.tvTotalMemory)
            tvLastMemory.text =
                Strings.decode("") + WidgetUtils.formatFileSize(
                    cacheSettings.internalSpace.available
                )
            tvTotalMemory.text =
                Strings.decode("") + WidgetUtils.formatFileSize(
                    cacheSettings.internalSpace.total
                )
        }
    }

    fun updateBrightness(cacheSettings: CacheSettings) {
        val type = widgetInfo.code
        // The 22 variant has no brightness controls, so it returns before any lookup.
        if (type == WidgetType.XPanel_Classic_22.code) return
        val root = rootView ?: return
        val ivBrightness = root.findViewById<ImageView>(R.id.ivBrightness)
        // Any pageCount above zero shows the colored icon; zero or less shows gray.
        if (cacheSettings.pageCount > 0) {
            ivBrightness.setImageResource(R.mipmap.ic_brightness_28d4cf_open)
        } else {
            ivBrightness.setImageResource(R.mipmap.ic_brightness_gray)
        }
        val tvBrightness = root.findViewById<TextView>(R.id.tvBrightness)
        // findViewById returns null when the layout lacks this id, so the label is optional per
        // variant.
        if (tvBrightness != null) {
            tvBrightness.text = "${cacheSettings.pageCount}%"
        }
    }

    fun updateBluetooth(cacheSettings: CacheSettings) {
        val type = widgetInfo.code
        // Bluetooth is likewise skipped for the 22 variant.
        if (type == WidgetType.XPanel_Classic_22.code) return
        val root = rootView ?: return
        val ivBluetooth = root.findViewById<ImageView>(R.id.ivBluetooth)
        // The dirty flag selects the Bluetooth icon and, below, its label text.
        if (cacheSettings.dirty) {
            ivBluetooth.setImageResource(R.mipmap.ic_blueteeth_28d4cf_open)
        } else {
            ivBluetooth.setImageResource(R.mipmap.ic_blueteeth_gray)
        }

        val tvBluetooth = root.findViewById<TextView>(R.id.tvBluetooth)
        if (tvBluetooth != null) {
            tvBluetooth.text = Strings.decode(if (cacheSettings.dirty) "" else "")
        }
    }

    fun setBackgroundAlpha(alpha: Int) {
        val root = rootView ?: return
        val ivBg = root.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        // The alpha is applied only when the background view exists in this layout.
        ivBg?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }

}
