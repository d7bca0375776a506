/*
 * A bottom popup with two buttons that lead the user to grant the draw-over-other-apps permission
 * and to turn on an accessibility service, and that reports what it shows and what is tapped.
 * onCreate reports the current permission pair, registers a lifecycle observer on the host
 * activity and wires the taps; onDestroy removes the observer. On each ON_START of the activity
 * the observer re-reads both permissions and restyles the buttons: a granted one gets the
 * `_ffbbbbbb` background and stops being clickable, a missing one gets the `_ff28d4cf` background
 * and stays clickable. Both tap handlers call `AdLifecycleObserver.markAdShowPending` before
 * sending the user away.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.AdLifecycleObserver
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.Strings

/**
 * The three optional strings are not used for UI; they are passed unchanged into every tracking
 * event sent by `onEvent`.
 */
class DesktopIslandRepairDialog(mContext: AppCompatActivity, activity_enter: String = "",order_id: String = "",object_state: String = "") : BaseBottomPopupView(mContext){
    var mContext:AppCompatActivity = mContext
    private val activity_enter = activity_enter
    private val order_id = order_id
    private val object_state = object_state
    /**
     * Holds no state of its own. It is registered in onCreate and must be removed in onDestroy,
     * since the activity lifecycle keeps a reference to it.
     */
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            // 重新检查权限状态
            updateAccessibleButton()
            updateFloatButton()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_desktop_island_repair
    }

    /**
     * Adding the observer to a lifecycle that is already started replays ON_START at once, so both
     * buttons are styled here without a direct call.
     */
    override fun onCreate() {
        //上报页面展示事件
        getPermissionReport()
        (context as AppCompatActivity).lifecycle.addObserver(observer)
        setClickListeners()
    }

    /**
     * The observer is removed before `super.onDestroy()` so that a later ON_START can no longer
     * restyle views of a closed popup.
     */
    override fun onDestroy() {
        (context as AppCompatActivity).lifecycle.removeObserver(observer)
        super.onDestroy()
    }

    /**
     * 设置点击事件监听器
     */
    private fun setClickListeners() {
        //开启悬浮窗按钮
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            onEvent(Strings.decode(""))
            val overlayResult = hasOverlayPermission()
            // The permission is only requested when it is missing; if it is already granted, a tap
            // only sends the event.
            if (!overlayResult) {
                AdLifecycleObserver.markAdShowPending()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Nothing happens here; the new state is shown the next time ON_START re-runs
                    // `updateFloatButton`.
                    override fun onGranted() {
                    }
                    override fun onDenied() {
                        ToastUtils.showShort(Strings.decode(""), *arrayOf<Any>())
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            onEvent(Strings.decode(""))
            //检查无障碍权限
            val accessibilityResult = DecorateManager.isAccessibilityServiceEnabled(mContext)
            if (!accessibilityResult) {
                AdLifecycleObserver.markAdShowPending()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
    }

    /**
     * Returns whether the overlay permission is granted, as well as styling the button.
     */
    private fun updateFloatButton(): Boolean {
        val isDrawOverlaysEnabled = hasOverlayPermission()
        if (isDrawOverlaysEnabled) {
            // 设置按钮为已开启状态的样式
            val bg = R.drawable.bg_white_c21_s1_ffbbbbbb
            val color = Strings.decode("")
            val text = Strings.decode("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(bg)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(color))
            findViewById<TextView>(R.id.tvFloat).setText(text)
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            return true
        }else{
            // 设置按钮为未开启状态的样式
            val bg = R.drawable.bg_white_c21_s1_ff28d4cf
            val color = Strings.decode("")
            val text = Strings.decode("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(bg)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(color))
            findViewById<TextView>(R.id.tvFloat).setText(text)
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            return false
        }
    }

    private fun updateAccessibleButton(): Boolean {
        val isAccessibilityEnabled = DecorateManager.isAccessibilityServiceEnabled(context)
        if (isAccessibilityEnabled) {
            // 设置按钮为已开启状态的样式
            val bg = R.drawable.bg_white_c21_s1_ffbbbbbb
            val color = Strings.decode("")
            val text = Strings.decode("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(bg)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(color))
            findViewById<TextView>(R.id.tvAccessible).setText(text)
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            return true
        }else{
            // 设置按钮为未开启状态的样式
            val bg = R.drawable.bg_white_c21_s1_ff28d4cf
            val color = Strings.decode("")
            val text = Strings.decode("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(bg)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(color))
            findViewById<TextView>(R.id.tvAccessible).setText(text)
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
            return false
        }
    }

    /**
     * 检查悬浮窗权限状态
     */
    private fun hasOverlayPermission(): Boolean {
        // Below API 23 the overlay permission is granted at install time, so it is treated as
        // always held.
        return if (Build.VERSION.SDK_INT < 23) {
            true // 低版本默认有权限
        } else {
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    /**
     * `object_state` is passed as a positional argument and the last two as named ones, so this
     * argument order must match `buildEventParams`.
     */
    private fun onEvent(
        objectName: String,
        objectType: String = Strings.decode(""),
        objectValue: String = "",
    ) {
        EventTracker3.sendEvent(
            Strings.decode(""),
            EventTracker3.buildEventParams(
                Strings.decode(""),
                Strings.decode(""),
                objectName,
                objectType,
                objectValue,
                object_state,
                activity_enter = activity_enter,
                order_id = order_id
            )
        )
    }

    //上报权限已开启和未开启
    private fun getPermissionReport() {
        // Both flags are read once, so the event reflects the state at the moment the popup was
        // created.
        val isAccessibilityEnabled = DecorateManager.isAccessibilityServiceEnabled(mContext)
        val isOverlayEnabled = hasOverlayPermission()
        // The combined case is checked first, so each later branch means exactly one permission is
        // held; for example, overlay granted and accessibility off takes the second branch.
        if (isAccessibilityEnabled && isOverlayEnabled){
            onEvent("", Strings.decode(""), Strings.decode(""))
        }else if (isOverlayEnabled){
            onEvent("", Strings.decode(""), Strings.decode(""))
        }else if (isAccessibilityEnabled){
            onEvent("", Strings.decode(""), Strings.decode(""))
        }else{
            onEvent("", Strings.decode(""), Strings.decode(""))
        }
    }
}
