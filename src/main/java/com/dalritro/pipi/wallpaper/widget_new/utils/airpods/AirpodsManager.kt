/*
 * Keeps a single AirpodsManager that stores the airpods widget configuration as JSON in shared
 * preferences and ties it to AirpodsService. Saving starts the service, and resetting removes the
 * config and stops the service. When a Bluetooth device connects, onDeviceConnected reads its
 * battery level through reflection and shows an AirpodsPopView as a full-screen overlay window.
 * The only mutable state is popViewRef, which holds the shown popup weakly. It blocks a second
 * popup until the dismiss listener removes the view and clears the reference.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import unnamed.StringDecoder
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class AirpodsManager private constructor() {

    /**
     * INSTANCE is created on first access under a lock, so concurrent first calls still get one
     * object. The private constructor leaves this as the only way to obtain one.
     */
    companion object{
        //创建单例对象
        val INSTANCE : AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            AirpodsManager()
        }

        @JvmField
        val configKey = StringDecoder.decrypt("")
    }

    private var popViewRef: WeakReference<AirpodsPopView>? = null

    /**
     * 保存 airpods Widget 配置
     */
    fun saveConfig(config: AirpodsConfig) {
        // Any earlier config under the key is overwritten, and the service start is requested on
        // every save, even when the service is already running.
        SPUtils.getInstance().put(configKey, GsonUtils.toJson(config))
        startAirpodsService()
    }

    /**
     * 加载 airpods Widget 配置
     */
    fun loadConfig(): AirpodsConfig {
        // SPUtils returns an empty string for a missing key, which is treated as no config and
        // yields a default AirpodsConfig rather than null.
        val json = SPUtils.getInstance().getString(configKey)
        return if (json.isNotEmpty())
            GsonUtils.fromJson(json, AirpodsConfig::class.java)
        else
            AirpodsConfig()
    }

    /**
     * 删除 airpods Widget 配置
     */
    fun resetConfig() {
        // Removing the key makes hasSavedConfig false, so startServiceIfConfigured will not
        // restart the service afterwards.
        SPUtils.getInstance().remove(configKey)
        stopAirpodsService()
    }

    /**
     * A reflected no-argument method on the device supplies the battery level. If that method is
     * missing or inaccessible, or returns something other than an Int, the exception is printed
     * and no popup appears. Failures inside showPopView end up in the same catch.
     */
    fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
        try {
            val m = bluetoothDevice.javaClass.getMethod(StringDecoder.decrypt(""))
            val batteryLevel: Int = m.invoke(bluetoothDevice) as Int
            Tag.log(StringDecoder.decrypt("") + bluetoothDevice.name + StringDecoder.decrypt("") + batteryLevel)
            showPopView(batteryLevel, bluetoothDevice.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showPopView(batteryLevel: Int, deviceName: String) {
        // Only one popup is shown at a time, so later connections are ignored while the weak
        // reference still points to a view.
        if(popViewRef?.get() != null) return

        val mainApp = MainApplication.getAppInstance()
        val windowManager =
            mainApp.getSystemService(StringDecoder.decrypt("")) as WindowManager
        val layoutParams = createPopLayoutParams()
        val airpodsView = AirpodsPopView(mainApp.applicationContext)
        val widgetConfig = loadConfig()
        airpodsView.setStyle(widgetConfig.widgetCode)
        // A non-empty custom name from the saved config replaces the device's own name.
        airpodsView.setName(if(widgetConfig.customName.isNotEmpty()) widgetConfig.customName else deviceName)
        // A reading of -1 is shown as a full 100, and any other value, such as 35, is passed
        // through unchanged.
        val level = if(batteryLevel == -1) 100 else batteryLevel
        airpodsView.updateBattery(level, false)
        // Tapping the popup dismisses it with a delay and opens AirpodsMainAct in a new task with
        // the saved style code.
        airpodsView.setAirpodsViewClickListener {
            updatePopView(true)
            AirpodsMainAct.startNewTask(mainApp.applicationContext, widgetConfig.widgetCode)
        }
        // Removes whichever view the reference currently holds and clears the reference, which is
        // what lets the next connection show a new popup.
        airpodsView.onDismissListener = object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                popViewRef?.get()?.apply {
                    windowManager.removeView(this)
                    popViewRef = null
                }
            }

        }
        // The reference is set only after addView and show succeed. If addView throws, the
        // exception reaches the catch in onDeviceConnected and popViewRef stays unset.
        windowManager.addView(airpodsView, layoutParams)
        airpodsView.show()
        popViewRef = WeakReference(airpodsView)
    }

    /**
     * Builds a window that covers the whole screen from the top-left corner, sits above other apps
     * and shows over the lock screen. It also turns the screen on and keeps it on. NOT_FOCUSABLE
     * leaves key input with the window below.
     */
    private fun createPopLayoutParams():WindowManager.LayoutParams{
        val layoutParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is used from API 26, where TYPE_PHONE is no longer accepted for
        // app overlays, and older versions use TYPE_PHONE.
        layoutParams.type = if(Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.O)
            WindowManager.
                LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = ScreenUtils.getScreenHeight()
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.x = 0
        layoutParams.y = 0
        return layoutParams
    }

    /**
     * Nothing happens if no popup is held or the view has been collected. The view handles
     * dismissal itself, and removal from the window follows through onDismissListener.
     */
    private fun updatePopView(needDelay:Boolean = false){
        val popView = popViewRef?.get() ?: return
        popView.dismiss(needDelay)
    }

    private fun startAirpodsService() {
        val mainApp = MainApplication.getAppInstance()
        mainApp.startService(Intent(mainApp, AirpodsService::class.java))
    }

    private fun stopAirpodsService() {
        val mainApp = MainApplication.getAppInstance()
        mainApp.stopService(Intent(mainApp, AirpodsService::class.java))
    }

    /**
     * Unlike saveConfig, this method only restarts the service when a config was stored earlier
     * and never writes one.
     */
    fun startServiceIfConfigured() {
        if (hasSavedConfig()) {
            startAirpodsService()
        }
    }

    /**
     * Only checks that the stored string is non-empty without parsing it, so a true result does
     * not prove that loadConfig can read the value.
     */
    fun hasSavedConfig(): Boolean {
        val json = SPUtils.getInstance().getString(configKey)
        return json.isNotEmpty()
    }



    fun onCleared() {

    }

}
