/*
 * Renders a home-screen widget in two layers. performUpdate inflates an ordinary view tree chosen
 * by the widget code, tints its text and background from the parsed XPanelConfig, fills it with
 * device status and keeps it in widgetView. updateWidget then draws that tree into a bitmap,
 * places it on a RemoteViews layout with live clock views and click targets, and pushes the result
 * to AppWidgetManager. Device-status events on the main thread refresh only the sections named in
 * the event and then render again. widgetView and context are shared state set by performUpdate,
 * so every update path does nothing until that call has run.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.TextColorHelper
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.WidgetUtils
import unnamed.Strings

class XPanelAstronautAdapter(
    widgetId: Int,
    config: ExecEntity
) : AppWidgetBase(widgetId, config) {

    /**
     * Off-screen layer-1 view tree; it stays null until performUpdate, and each update method
     * works inside widgetView?.let, so it is a no-op before then.
     */
    private var widgetView: View? = null

    /**
     * Picks one of two icon and label pairs by deviceState.dirty; the safe calls let a layout
     * without these ids skip them without an exception.
     */
    private fun updateBluetoothStatus(deviceState: CacheSettings) {
        widgetView?.let { view ->
            val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
            val tvBluetooth = view.findViewById<TextView>(R.id.tvBluetooth)

            if (deviceState.dirty) {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
                tvBluetooth?.setText(Strings.decrypt(""))
            } else {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
                tvBluetooth?.setText(Strings.decrypt(""))
            }
        }
    }

    /**
     * 收集所有TextView（包括嵌套在ViewGroup中的）
     */
    private fun collectTextViews(view: View?, textViews: ArrayList<TextView>): Int {
        // Walks the tree depth-first and appends TextViews to textViews in child order. The return
        // value counts leaf views of any type, not ViewGroups. For example, a root holding two
        // TextViews and an ImageView returns 3 and adds 2 entries.
        if (view == null) {
            return 0
        }
        if (view is ViewGroup) {
            var count = 0
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ViewGroup) {
                    // 递归查找子ViewGroup中的TextView
                    count += collectTextViews(view.getChildAt(i), textViews)
                } else {
                    if (child is TextView) {
                        textViews.add(child)
                    }
                    count++
                }
            }
            return count
        } else {
            // A root that is not a group counts as one leaf, and it is added too when it is itself
            // a TextView.
            if (view is TextView) {
                textViews.add(view)
            }
            return 1
        }
    }

    /**
     * The battery bar takes cacheSize directly, so it is read as a 0–100 percent, and the label
     * appends "%" (73 shows "73%").
     */
    private fun updateBatteryAndStorage(deviceState: CacheSettings) {
        widgetView?.let { view ->
            // 电池更新
            val pb = view.findViewById<ProgressBar>(com.wallpaper.tactile.R.id.pbBattery)
            pb?.progress = deviceState.cacheSize
            val tv = view.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
            tv?.text = deviceState.cacheSize.toString() + "%"

            // 存储空间更新
            view.findViewById<CircularProgressBar>(R.id.pbStorage)?.progress =
                deviceState.sdCardSpace.available * 100f / deviceState.sdCardSpace.total
            // The storage ring just above gets available*100f/total in floating point: 32 GB free
            // of 128 GB gives 25f, and a zero total yields NaN or Infinity rather than an
            // exception. The two labels then show free and total size through formatFileSize after
            // a decoded prefix.
            view.findViewById<TextView>(R.id.tvLastStorage)?.text = Strings.decrypt("") + WidgetUtils.formatFileSize(
                deviceState.sdCardSpace.available
            )
            view.findViewById<TextView>(R.id.tvTotalStorage)?.text = Strings.decrypt("") + WidgetUtils.formatFileSize(
                deviceState.sdCardSpace.total
            )
        }
    }

    /**
     * Reads one status snapshot and applies it to every section, so all of them reflect the same
     * moment.
     */
    private fun updateDeviceInfo() {
        val deviceState = NewAppWidgetManager.getDeviceStatus()

        updateWifi(deviceState)
        updateCellular(deviceState)
        updateBatteryAndStorage(deviceState)
        updateBrightness(deviceState)
        updateBluetoothStatus(deviceState)

        // 更新系统类型和设备信息
        widgetView?.let { view ->
            if (config.code == WidgetType.XPanel_Astronaut_42.code || config.code == WidgetType.XPanel_Astronaut_44.code) {
                view.findViewById<TextView>(R.id.tvSystemType)?.text = WidgetUtils.getRomVersion()
                view.findViewById<TextView>(R.id.tvDeviceType)?.text = DeviceUtils.getModel()
            }
        }
    }

    /**
     * Assigned in performUpdate before widgetView is set; updateWidget returns while widgetView is
     * null, so it never reads this uninitialized.
     */
    private lateinit var context: Context
    /**
     * Computed once from the widget code at construction; it is the fallback when parseConfig
     * returns null and the color source for the tint fallbacks.
     */
    private val defaultConfig = XPanelConfig.fromWidgetCode(config.code)

    /**
     * Chooses the layer-2 layout and the bitmap size by widget code: 305×320 dp for 44, 305×145 dp
     * for 42, otherwise 140×140 dp, each converted to pixels before rendering widgetView.
     */
    private fun updateWidget() {
        val view = widgetView ?: return
        // This local config shadows the field, so the code checks below use this.config
        // explicitly.
        val config = config.parseConfig(XPanelConfig::class.java) ?: defaultConfig

        val remoteViews: RemoteViews

        if (this.config.code == WidgetType.XPanel_Astronaut_44.code) {
            remoteViews = createRemoteViews(context, R.layout.view_xpanel_astronaut_44_1_layer2)

            val widthPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
            val heightPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_320)

            remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, WidgetUtils.createBitmapFromView(view, widthPx, heightPx))
            remoteViews.setTextColor(R.id.tvDate2, config.textColor.color)
        } else if (this.config.code == WidgetType.XPanel_Astronaut_42.code) {
            remoteViews = createRemoteViews(context, R.layout.view_xpanel_astronaut_42_1_layer2)

            val widthPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
            val heightPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_145)

            remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, WidgetUtils.createBitmapFromView(view, widthPx, heightPx))
        } else {
            remoteViews = createRemoteViews(context, R.layout.view_xpanel_astronaut_22_1_layer2)

            val widthPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
            val heightPx = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)

            remoteViews.setImageViewBitmap(com.wallpaper.tactile.R.id.bg, WidgetUtils.createBitmapFromView(view, widthPx, heightPx))
        }

        // These clock and date views live in the RemoteViews layout rather than the bitmap, so
        // their color has to be set here on every render.
        remoteViews.setTextColor(com.wallpaper.tactile.R.id.tvTime, config.textColor.color)
        remoteViews.setTextColor(R.id.tvWeek, config.textColor.color)
        remoteViews.setTextColor(com.wallpaper.tactile.R.id.tvDate, config.textColor.color)
        remoteViews.setTextColor(R.id.tvDate2, config.textColor.color)
        remoteViews.setTextColor(R.id.tvAP, config.textColor.color)

        // Both targets use request code 100; PendingIntent matching also compares the intents, so
        // whether they stay distinct depends on what the two WidgetUtils helpers return.
        remoteViews.setOnClickPendingIntent(R.id.clickCellular, PendingIntent.getActivity(context, 100, WidgetUtils.getNewTaskIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
        remoteViews.setOnClickPendingIntent(R.id.clickWifi, PendingIntent.getActivity(context, 100, WidgetUtils.getNewTaskIntentWithFlags(), PendingIntent.FLAG_UPDATE_CURRENT))
        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, createPendingIntent(context, widgetId))
        // Each call replaces the whole widget view with this RemoteViews, so every setting must be
        // reapplied on each render.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    /**
     * A positive pageCount selects the first icon and label pair; zero or a negative value selects
     * the second.
     */
    private fun updateBrightness(deviceState: CacheSettings) {
        widgetView?.let { view ->
            val ivBrightness = view.findViewById<ImageView>(R.id.ivBrightness)// 屏幕亮度
            val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)// 亮度值
            if (deviceState.pageCount > 0) {
                ivBrightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_4)
                tvBrightness?.setText(Strings.decrypt(""))
            } else {
                ivBrightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_8)
                tvBrightness?.setText(Strings.decrypt(""))
            }
        }
    }

    private fun updateCellular(deviceState: CacheSettings) {
        widgetView?.let { view ->
            val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)// 蜂窝数据网络
            val tvCellular = view.findViewById<TextView>(R.id.tvCellular)// 蜂窝数据网络描述
            // The visible flag picks the cellular pair.
            if (deviceState.visible) {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
                tvCellular?.setText(Strings.decrypt(""))
            } else {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
                tvCellular?.setText(Strings.decrypt(""))
            }
        }
    }

    private fun updateWifi(deviceState: CacheSettings) {
        widgetView?.let { view ->
            val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)// wifi
            val tvWifi = view.findViewById<TextView>(R.id.tvWifi)// wifi描述
            // The enabled flag picks the Wi-Fi pair.
            if (deviceState.enabled) {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
                tvWifi?.setText(Strings.decrypt(""))
            } else {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
                tvWifi?.setText(Strings.decrypt(""))
            }
        }
    }

    /**
     * Runs on the main thread because it edits views. After logging, it takes one fresh snapshot.
     * Each status string goes to the first branch of when that matches it, and unmatched strings
     * are ignored. updateWidget runs even when nothing matched; before performUpdate every step is
     * a no-op.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        Tag.log(
            Strings.decrypt("") + msg.statuses.joinToString(Strings.decrypt("")),
            Strings.decrypt("")
        )
        val deviceState = NewAppWidgetManager.getDeviceStatus()
        for (field in msg.statuses) {
            when (field) {
                Strings.decrypt("") -> updateWifi(deviceState)
                Strings.decrypt("") -> updateCellular(deviceState)
                Strings.decrypt("") -> updateBatteryAndStorage(deviceState)
                Strings.decrypt("") -> updateBrightness(deviceState)
                Strings.decrypt("") -> updateBluetoothStatus(deviceState)
            }
        }
        updateWidget()
    }

    /**
     * The layout is chosen from the parameter config's code, while colors are parsed from
     * this.config. Order matters: context is stored first, the tree is tinted, and only then is it
     * published to widgetView, filled and rendered.
     */
    override fun performUpdate(context: Context, appWidgetManager: AppWidgetManager, state: WidgetState, config: ExecEntity) {
        val view = if (config.code == WidgetType.XPanel_Astronaut_44.code) {
            View.inflate(context, R.layout.view_xpanel_astronaut_44_1_layer1, null)
        } else if (config.code == WidgetType.XPanel_Astronaut_42.code){
            View.inflate(context, R.layout.view_xpanel_astronaut_42_1_layer1, null)
        } else{
            View.inflate(context, R.layout.view_xpanel_astronaut_22_1_layer1, null)
        }
        val appWidgetConfig: XPanelConfig = this.config.parseConfig(XPanelConfig::class.java) ?: defaultConfig

        this.context = context

        // 收集所有TextView
        val allTextViews = arrayListOf<TextView>()
        // Gathers every TextView so one color rule can be applied across the whole inflated
        // layout.
        collectTextViews(view, allTextViews)

        // 更新所有TextView的颜色
        for (textView in allTextViews) {
            // The lambda is the fallback handed to the helper; when it is invoked, it sets
            // defaultConfig's text color.
            TextColorHelper.applyTextColor(textView, appWidgetConfig.textColor) {
                textView.setTextColor(this.defaultConfig.textColor.color)
            }
        }

        // 背景颜色处理
        val imgBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.imgBg)
        BackgroundColorLoader.load(context, imgBg, appWidgetConfig.backgroundColor) {
            // Color.parseColor throws IllegalArgumentException if this default color string is
            // malformed.
            imgBg.setBackgroundColor(Color.parseColor(this.defaultConfig.backgroundColor.color))
        }

        // Publishing the tree only after tinting means event handlers never render a half-styled
        // view.
        this.widgetView = view

        // Fills the fresh tree from current device status and then renders it, so the first push
        // already shows real values.
        updateDeviceInfo()
        updateWidget()
    }

}
