/*
 * Fills a status-panel widget view with live device readings. bind attaches a root view and
 * records the widget entity. refresh then reads one device-status snapshot and pushes battery,
 * storage, cellular, Wi-Fi, Bluetooth and brightness values into views found by id. Every update
 * method returns early while rootView is null, so bind must come first. The cellular, Wi-Fi and
 * Bluetooth title views store their on/off state in their tags, and updateTextColor reads those
 * tags later. The entity's code selects the rows: the 22 type skips brightness and Bluetooth, and
 * only the 42 and 44 types show ROM and model.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

/**
 * 科技感小部件
 */
class XPanelCoolViewLogic(private var dataSource: ExecEntity) {

    /**
     * Set only by bind; while it is null, every update method does nothing.
     */
    var rootView: View? = null

    /**
     * Every TextView under the bound root, refilled on each bind so that rebinding does not pile
     * up entries from earlier views.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Parsed once when the object is built; it marks rows that are on, and it is the fallback text
     * colour.
     */
    private val enabledColor = Color.parseColor(StringDecoder.decrypt(""))
    private val disabledColor = Color.parseColor(StringDecoder.decrypt(""))

    private fun formatSize(size: Long): String {
        val units = arrayOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        var formattedSize = size.toDouble()
        var i = 0
        // Divides by 1024 until the value drops below 1024 or the last unit is reached. For
        // example, 1536 gives 1.5 at unit 1, and 5368709120 gives 5.0 at unit 3.
        while (formattedSize >= 1024 && i < units.size - 1) {
            formattedSize /= 1024
            i++
        }
        // toInt truncates, so 1.5 is shown as 1 of that unit.
        return String.format(StringDecoder.decrypt(""), formattedSize.toInt(), units[i])
    }

    /**
     * 更新数据
     */
    fun refresh() {
        // Takes one snapshot so that every row shows the same reading.
        val cacheSettings = NewAppWidgetManager.getDeviceStatus()
        updateBattery(cacheSettings)
        updateCellular(cacheSettings)
        updateWifi(cacheSettings)
        updateBluetooth(cacheSettings)
        updateBrightness(cacheSettings)

        rootView?.let { view ->
            if (dataSource.code == WidgetType.XPanel_Cool_42.code || dataSource.code == WidgetType.XPanel_Cool_44.code) {
                // ROM and model labels exist only in the 42 and 44 layouts.
                view.findViewById<TextView>(R.id.tvSystemType).text = WidgetUtils.getRomVersion()
                view.findViewById<TextView>(R.id.tvDeviceType).text = DeviceUtils.getModel()
            }
        }
    }

    /**
     * 更新背景Alpha
     */
    fun setBackgroundAlpha(alpha: Int) {
        rootView?.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }

    /**
     * 更新背景颜色
     */
    fun updateBackgroundColor(colorChoose: BackgroundColorChoose) {
        val view = rootView ?: return
        val context = view.context
        val iv = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        // The trailing lambda sets the default mipmap background on the image view.
        BackgroundColorLoader.load(context, iv, colorChoose) {
            iv.setBackgroundResource(R.mipmap.bg_widget_xpanel_cool_22_2)
        }
    }

    /**
     * 更新文字颜色
     */
    fun updateTextColor(colorBean: ColorBean) {
        for (j in textViews) {
            // The toggle titles keep their on/off colour: the battery label is always skipped, and
            // a title is skipped when its tag is false. A tag that is still null, because no
            // refresh has run yet, does not skip the view.
            if (j.id in arrayOf(R.id.tvWifiTitle, R.id.tvRemainingBattery, R.id.tvCellularTitle, R.id.tvBluetoothTitle)) {
                if (j.id == R.id.tvRemainingBattery || j.tag == false) continue
            }
            TextColorHelper.applyTextColor(j, colorBean) {
                j.setTextColor(enabledColor)
            }
        }
    }

    /**
     * 绑定视图
     */
    fun bind(root: View, dataSource: ExecEntity) {
        // Replacing dataSource here changes which type-specific branches the next refresh takes.
        this.rootView = root
        textViews.clear()
        val views = ArrayList<TextView>()
        WidgetUtils.collectTextViews(rootView, views)
        textViews.addAll(views)
        this.dataSource = dataSource
    }

    /**
     * 解析颜色
     */
    fun resolveColor(colorBean: ColorBean): Int {
        // A disabled bean yields enabledColor, otherwise the bean's own colour.
        return if (colorBean.disable) enabledColor else colorBean.color
    }

    /**
     * 更新电池与存储
     */
    fun updateBattery(CacheSettings: CacheSettings) {
        val rootView = rootView ?: return

        val pbBattery = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.pbBattery)
        // The same cacheSize value drives both the drawable level and the percent label.
        pbBattery.setImageLevel(CacheSettings.cacheSize)
        val tvBattery = rootView.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
        tvBattery.text = "${CacheSettings.cacheSize}%"

        val pbStorage = rootView.findViewById<CircularProgressBar>(R.id.pbStorage)
        // Shows the used share: with 25 available out of 100 total, the progress is 100 − 25 = 75.
        pbStorage.setProgress(100f - (CacheSettings.sdCardSpace.available * 100f / CacheSettings.sdCardSpace.total))

        val tvLastStorage = rootView.findViewById<TextView>(R.id.tvLastStorage)
        tvLastStorage.text = formatSize(CacheSettings.sdCardSpace.available)
    }

    /**
     * 更新蜂窝
     */
    fun updateCellular(CacheSettings: CacheSettings) {
        val rootView = rootView ?: return

        val ivCellular = rootView.findViewById<ImageView>(R.id.ivCellular)
        val tvCellularTitle = rootView.findViewById<TextView>(R.id.tvCellularTitle)
        ivCellular.isSelected = CacheSettings.visible
        tvCellularTitle.setTextColor(
            if (CacheSettings.visible) enabledColor else disabledColor
        )
        // This tag is what updateTextColor checks to leave an off title in disabledColor.
        tvCellularTitle.tag = CacheSettings.visible

        val tvCellular = rootView.findViewById<TextView>(R.id.tvCellular)
        // The value label is reached with safe calls, so a layout without tvCellular is tolerated;
        // the icon and title must exist.
        tvCellular?.setTextColor(
            if (CacheSettings.visible) enabledColor else disabledColor
        )
        tvCellular?.text = StringDecoder.decrypt( if (CacheSettings.visible) "" else "")
    }

    /**
     * 更新WIFI
     */
    fun updateWifi(CacheSettings: CacheSettings) {
        val rootView = rootView ?: return

        val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
        val tvWifiTitle = rootView.findViewById<TextView>(R.id.tvWifiTitle)
        ivWifi.isSelected = CacheSettings.enabled
        tvWifiTitle.setTextColor(
            if (CacheSettings.enabled) enabledColor else disabledColor
        )
        // Read back by updateTextColor, as with the cellular title.
        tvWifiTitle.tag = CacheSettings.enabled

        val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
        tvWifi?.setTextColor(
            if (CacheSettings.enabled) enabledColor else disabledColor
        )
        tvWifi?.text = StringDecoder.decrypt( if (CacheSettings.enabled) "" else "")
    }

    /**
     * 更新亮度
     */
    fun updateBrightness(CacheSettings: CacheSettings) {
        // The 22 layout has no brightness row.
        if (dataSource.code == WidgetType.XPanel_Cool_22.code) return
        val rootView = rootView ?: return
        val tvBrightness = rootView.findViewById<TextView>(R.id.tvBrightness)
        tvBrightness.text = "${CacheSettings.pageCount}%"
    }

    /**
     * 更新蓝牙
     */
    fun updateBluetooth(CacheSettings: CacheSettings) {
        // The 22 layout has no Bluetooth row; Bluetooth state comes from the snapshot's dirty
        // flag.
        if (dataSource.code == WidgetType.XPanel_Cool_22.code) return
        val rootView = rootView ?: return

        val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetoothTitle = rootView.findViewById<TextView>(R.id.tvBluetoothTitle)
        ivBluetooth.isSelected = CacheSettings.dirty
        tvBluetoothTitle.setTextColor(
            if (CacheSettings.dirty) enabledColor else disabledColor
        )
        // Read back by updateTextColor, as with the other toggle titles.
        tvBluetoothTitle.tag = CacheSettings.dirty

        val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
        tvBluetooth?.setTextColor(
            if (CacheSettings.dirty) enabledColor else disabledColor
        )
        tvBluetooth?.text = StringDecoder.decrypt( if (CacheSettings.dirty) "" else "")
    }

}
