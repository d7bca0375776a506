/*
 * Tracks time, battery, screen brightness, Wi-Fi, Bluetooth and mobile-data status, storing
 * readings in one CacheSettings held in `state` and announcing changes as DeviceStatusEvent posts
 * on EventBus. The register helper of each battery, brightness, Wi-Fi and Bluetooth listener, and
 * the mobile-data setup, first write the current value into `state` and then subscribe. Their
 * callbacks update `state` and pass a reason to requestUpdate. requestUpdate collects reasons and
 * posts them together once changes pause for 500 ms on the main thread. Nothing is delivered until
 * start is called; getStateSnapshot serves readers in between.
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.dalritro.pipi.wallpaper.MainApplication
import org.greenrobot.eventbus.EventBus
import unnamed.CacheSettings
import unnamed.DeviceStatusEvent
import unnamed.Strings

/**
 * 设备状态监控器
 * 注册各类系统广播和 ContentObserver，将设备状态实时写入 CacheSettings
 */
class DeviceStatusMonitor {

    /** 当前设备状态缓存 */
    private var state = CacheSettings()

    /** 待发送的事件原因集合，用于合并高频变更 */
    private val pendingReasons = HashSet<String>()

    /** 主线程 Handler */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** 延迟通知 Runnable：收集连续变更后统一发布 EventBus 事件 */
    private val runnable by lazy {
        Runnable {
            // The set is copied before it is cleared; otherwise the list handed to the event would
            // be emptied by the next line.
            val reasons = ArrayList(pendingReasons)
            pendingReasons.clear()
            EventBus.getDefault().post(DeviceStatusEvent(reasons))
        }
    }

    /** 时间相关广播接收器 */
    private val timeChangeReceiver = object : BroadcastReceiver() {
        // Subscribes to four actions; the time receiver only requests updates and never writes
        // into `state`.
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(Strings.decrypt777(""))
            filter.addAction(Strings.decrypt777(""))
            filter.addAction(Strings.decrypt777(""))
            filter.addAction(Strings.decrypt777(""))
            context.registerReceiver(this, filter)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            // Three of the actions share one reason and the fourth gets its own, so the event
            // tells the two groups apart.
            when (intent.action) {
                Strings.decrypt777(""),
                Strings.decrypt777(""),
                Strings.decrypt777("") -> {
                    requestUpdate(Strings.decrypt777(""))
                }
                Strings.decrypt777("") -> {
                    requestUpdate(Strings.decrypt777(""))
                }
            }
        }
    }

    /** 电池变化广播接收器：记录电量百分比 */
    private val batteryChangeReceiver = object : BroadcastReceiver() {
        fun register(context: Context) {
            // Reads capacity directly so `state` has a level before the first broadcast arrives.
            val batteryManager = context.getSystemService(Strings.decrypt777("")) as BatteryManager
            val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            state.refreshStorage(batteryLevel)
            context.registerReceiver(this, IntentFilter(Strings.decrypt777("")))
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            if (intent.action == Strings.decrypt777("")) {
                // Scales the raw level by the scale extra with integer division, e.g. level 45 of
                // scale 50 gives 90, and 67 of 200 truncates to 33; missing extras default to 0.
                val level = intent.getIntExtra(Strings.decrypt777(""), 0) * 100 /
                        intent.getIntExtra(Strings.decrypt777(""), 0)
                state.refreshStorage(level)
                requestUpdate(Strings.decrypt777(""))
            } else {
                // Any other action is only logged and leaves `state` and pending reasons
                // untouched.
                Log.d(Strings.decrypt777(""), intent.action.toString())
            }
        }
    }

    /** 屏幕亮度 ContentObserver：监听亮度变化 */
    private val brightnessObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {

        /** 设备最大亮度值（从系统 Resources 读取） */
        val maxBrightness: Int = run {
            // Runs when DeviceStatusMonitor is constructed, so MainApplication.appInstance must
            // already be set by then.
            val context = MainApplication.appInstance.applicationContext
            val resId = context.resources.getIdentifier(
                Strings.decrypt777(""),
                Strings.decrypt777(""),
                Strings.decrypt777("")
            )
            context.resources.getInteger(resId)
        }

        /**
         * 读取当前亮度并转换为百分比
         * @return 亮度百分比；最大亮度不可用时返回原始值，出错时返回 0
         */
        private fun readBrightnessPercent(): Int {
            return try {
                val brightness = Settings.System.getInt(
                    MainApplication.appInstance.contentResolver,
                    Strings.decrypt777("")
                )
                // Example: a raw value of 128 with a maximum of 255 gives 128 / 255 * 100 = 50.19,
                // stored as 50. A non-positive maximum stores the raw value unscaled.
                if (maxBrightness > 0) {
                    (brightness.toFloat() / maxBrightness * 100).toInt()
                } else {
                    brightness
                }
            } catch (e: Exception) {
                // Any failure reading the setting is reported as 0 rather than propagated.
                e.printStackTrace()
                0
            }
        }

        fun register(context: Context) {
            val initialBrightness = readBrightnessPercent()
            state.updatePageCount(initialBrightness)
            // Passing true also reports changes on descendant URIs of the setting.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(Strings.decrypt777("")),
                true,
                this
            )
        }

        // Re-reads the absolute setting instead of trusting the change notification, so repeated
        // or self-caused notifications still store the current value.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val brightness = readBrightnessPercent()
            state.updatePageCount(brightness)
            requestUpdate(Strings.decrypt777(""))
        }
    }

    /** WiFi 状态广播接收器：监听 WiFi 开关状态变化 */
    private val wifiReceiver = object : BroadcastReceiver() {
        fun register(context: Context) {
            val wifiManager = context.applicationContext
                .getSystemService(Strings.decrypt777("")) as WifiManager
            // Seeds the Wi-Fi flag before the receiver is registered.
            state.updateEnabled(wifiManager.isWifiEnabled)
            val filter = IntentFilter()
            filter.addAction(Strings.decrypt777(""))
            context.registerReceiver(this, filter)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            if (intent.action == Strings.decrypt777("")) {
                var shouldUpdate = true
                // Value 1 stores false and 3 stores true; a missing extra defaults to 1 and so
                // reads as disabled. Any other value leaves `state` alone and requests no update.
                when (intent.getIntExtra(Strings.decrypt777(""), 1)) {
                    1 -> state.updateEnabled(false)
                    3 -> state.updateEnabled(true)
                    else -> shouldUpdate = false
                }
                if (shouldUpdate) {
                    requestUpdate(Strings.decrypt777(""))
                }
            }
        }
    }

    /** 蓝牙状态广播接收器：监听蓝牙开关状态变化 */
    private val blueToothReceiver = object : BroadcastReceiver() {
        fun register(context: Context) {
            // A device with no default adapter is treated as disabled.
            val enabled = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
            state.updateDirty(enabled)
            val filter = IntentFilter()
            filter.addAction(Strings.decrypt777(""))
            context.registerReceiver(this, filter)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (intent.action == Strings.decrypt777("")) {
                var shouldUpdate = false
                // The Integer.MIN_VALUE default matches neither STATE_OFF nor STATE_ON, so a
                // missing extra, like any intermediate state, changes nothing.
                when (intent.getIntExtra(Strings.decrypt777(""), Integer.MIN_VALUE)) {
                    BluetoothAdapter.STATE_OFF -> {
                        state.updateDirty(false)
                        shouldUpdate = true
                    }
                    BluetoothAdapter.STATE_ON -> {
                        state.updateDirty(true)
                        shouldUpdate = true
                    }
                }
                if (shouldUpdate) {
                    requestUpdate(Strings.decrypt777(""))
                }
            }
        }
    }

    /**
     * 更新移动数据状态
     * 通过反射调用 TelephonyManager 的方法获取数据开关状态
     */
    private fun updateMobileDataState(context: Context) {
        val telephonyManager = context.getSystemService(Strings.decrypt777("")) as TelephonyManager

        // 反射调用隐藏 API
        val isDataEnabled = try {
            // Any exception, or a result that is not a Boolean, yields false.
            val method = TelephonyManager::class.java.getDeclaredMethod(Strings.decrypt777(""))
            method.invoke(telephonyManager) as? Boolean ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        state.updateVisible(isDataEnabled)

        // 监听数据连接状态变化
        telephonyManager.listen(object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(dataState: Int) {
                super.onDataConnectionStateChanged(dataState)
                // Only fully connected or disconnected states trigger a re-read; the new value
                // comes from the same reflective call, not from dataState.
                if (dataState == TelephonyManager.DATA_DISCONNECTED
                    || dataState == TelephonyManager.DATA_CONNECTED
                ) {
                    val enabled = try {
                        val method = TelephonyManager::class.java.getDeclaredMethod(Strings.decrypt777(""))
                        method.invoke(telephonyManager) as? Boolean ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    state.updateVisible(enabled)
                    requestUpdate(Strings.decrypt777(""))
                }
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }

    /**
     * 请求设备状态更新通知
     * 将原因加入待处理集合，并延迟 500ms 合并发送 EventBus 事件
     * @param reason 触发更新的原因标识
     */
    fun requestUpdate(reason: String) {
        // A repeated reason inside one window collapses into one entry.
        pendingReasons.add(reason)
        // Removing the pending runnable restarts the 500 ms window: calls at 0, 300 and 600 ms
        // give one event at 1100 ms carrying every reason collected.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 500L)
    }

    /**
     * 启动所有设备状态监控
     * 注册全部广播接收器和 ContentObserver，初始化移动数据状态
     */
    fun start(context: Context) {
        // Each register call seeds `state` before subscribing, so a snapshot taken right after
        // start already holds initial values.
        timeChangeReceiver.register(context)
        batteryChangeReceiver.register(context)
        brightnessObserver.register(context)
        wifiReceiver.register(context)
        blueToothReceiver.register(context)
        updateMobileDataState(context)
    }

    /**
     * 获取当前设备状态的副本快照
     * @return 当前 CacheSettings 的副本
     */
    fun getStateSnapshot(): CacheSettings = state.copy()

    /**
     * 强制请求设备状态更新
     * 使用 TYPE_FORCE_UPDATE 作为触发原因标识
     */
    fun forceUpdate() {
        // Goes through the same debounce, so it is merged with any pending reasons instead of
        // posting at once.
        requestUpdate(TYPE_FORCE_UPDATE)
    }

    companion object {
        @JvmField
        val TYPE_TIME: String = Strings.decrypt777("")

        @JvmField
        val TYPE_DATE: String = Strings.decrypt777("")

        @JvmField
        val TYPE_BATTERY: String = Strings.decrypt777("")

        @JvmField
        val TYPE_BRIGHTNESS: String = Strings.decrypt777("")

        @JvmField
        val TYPE_WIFI: String = Strings.decrypt777("")

        @JvmField
        val TYPE_BLUETOOTH: String = Strings.decrypt777("")

        @JvmField
        val TYPE_MOBILE_DATA: String = Strings.decrypt777("")

        @JvmField
        val TYPE_REFRESH: String = Strings.decrypt777("")

        @JvmField
        val TYPE_FORCE_UPDATE: String = Strings.decrypt777("")
    }
}
