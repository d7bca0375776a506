/*
 * Bottom popup that walks the user through the two prerequisites of the AirPods widget, Bluetooth
 * and the draw-over-apps permission, and reports back through resultCallback. Click handlers wired
 * in onCreate open Bluetooth, request the overlay permission or show a Bluetooth course. An
 * ON_START observer on the host activity redraws both status rows each time the user returns.
 * Showing, dismissing and each action send a tracking event tagged with the dialog's title,
 * subtitle and guide.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdLifecycleObserver
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.ToastHelper

/**
 * airpods 组件权限引导弹窗
 */
@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(
    context: Context,
    private val title: String = "",
    private val subtitle: String = "",
    private val guide: String = "",
    private val resultCallback: Callback2<Int>
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_airpods_permission
    }

    /**
     * ON_START fires again after the user comes back from a system settings screen, so a newly
     * granted permission shows up without reopening the dialog.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshBluetoothStatus()
            refreshWindowStatus()
        }

    }

    override fun onCreate() {
        // Only AppCompatActivity hosts get the observer, and the rows are refreshed only from it.
        // Adding an observer to an already started lifecycle delivers ON_START at once, which
        // draws the first status.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick(this, it) }
        findViewById<TextView>(R.id.tvBluetoothOpen)
            .setOnClickListener { onBluetoothOpenClick(this, it) }
        findViewById<TextView>(R.id.tvWindowOpen).setOnClickListener { onWindowOpenClick(this, it) }
        findViewById<TextView>(R.id.tvBluetoothGuide)
            .setOnClickListener { onBluetoothGuideClick(this, it) }
        findViewById<AddWidgetButton>(R.id.abSetting)
            .setOnClickListener { onSettingClick(this, it) }
    }

    override fun onDismiss() {
        // The observer is removed first so that a later activity restart no longer touches this
        // dismissed view.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        }
        super.onDismiss()
        sendTrackEvent(
            Strings.decrypt(""),
            category = Strings.decrypt(""),
            label = Strings.decrypt(""),
            extra = if (hasOverlayPermission()) Strings.decrypt("") else ""
        )
    }

    override fun onShow() {
        super.onShow()
        sendTrackEvent(
            "",
            category = Strings.decrypt(""),
            label = Strings.decrypt(""),
            extra = if (hasOverlayPermission()) Strings.decrypt("") else ""
        )
    }

    private fun refreshBluetoothStatus() {
        // Before Android 12 Bluetooth is shown as already satisfied and the guide is hidden; from
        // 12 on, the open button stays actionable and the guide is visible.
        val isOpen = isPreAndroid12()
        // 打开按钮
        updateStatusView(isOpen, findViewById(R.id.tvBluetoothOpen))
        // 指引按钮, Android 12 以上才有
        findViewById<TextView>(R.id.tvBluetoothGuide).visibility = if (isOpen) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 是否是安卓12之前版本
     *
     * @return true代表安卓12之前版本，false代表安卓12以及之后的版本
     */
    private fun isPreAndroid12(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    }

    private fun refreshWindowStatus() {
        val open = hasOverlayPermission()
        updateStatusView(open, findViewById(R.id.tvWindowOpen))
        // The confirm button appears only once the overlay permission is granted, matching the
        // check in onSettingClick.
        findViewById<AddWidgetButton>(R.id.abSetting).visibility =
            if (open) View.VISIBLE else View.GONE
    }

    private fun updateStatusView(result: Boolean, view: TextView) {
        // true gives white text with no background (done state); false gives a white rounded
        // background with coloured text (action state).
        if (result) {
            view.text = Strings.decrypt("")
            view.background = null
            view.setTextColor(Color.WHITE)
        } else {
            view.text = Strings.decrypt("")
            view.setBackgroundResource(R.drawable.bg_white_c14)
            view.setTextColor(Color.parseColor(Strings.decrypt("")))
        }

    }

    /**
     * 用来判断是否存在弹窗的权限
     * @return true存在，false不存在
     */
    private fun hasOverlayPermission(): Boolean {
        // Below API 23 the overlay permission is granted at install, so it counts as present.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    private fun sendTrackEvent(
        action: String,
        category: String = Strings.decrypt(""),
        label: String = "",
        extra: String = "",
        source: String = Strings.decrypt(""),
    ) {
        // The constructor strings go into obj, obj2 and objDetail so each event records which
        // guide was shown; source goes into slog.
        val trackInfo = EventTracker3.buildTrackInfo(
            scene = Strings.decrypt(""),
            slog = source,
            action = action,
            label = label,
            category = category,
            obj2 = subtitle,
            obj = title,
            objDetail = guide,
            extra = extra
        )
        EventTracker3.track(Strings.decrypt(""), trackInfo)
    }

    // 请求悬浮窗权限
    private fun onWindowOpenClick(dialog: AirpodsPermissionDialog, view: View) {
        // If the permission is already granted there is nothing to request and no event is sent.
        if (dialog.hasOverlayPermission()) return
        sendTrackEvent(
            Strings.decrypt(""),
            label = Strings.decrypt(""),
            extra = if (dialog.hasOverlayPermission()) Strings.decrypt("") else ""
        )
        // 拉起权限开关界面
        AdLifecycleObserver.markAdShowPending()
        // onGranted does nothing here; the row updates through the ON_START refresh when the
        // activity comes back.
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
            }

            override fun onDenied() {
                ToastUtils.showShort(Strings.decrypt(""))
            }
        })
    }

    private fun onBluetoothOpenClick(dialog: AirpodsPermissionDialog, view: View) {
        // Pre-12 devices already show Bluetooth as satisfied, so the click is ignored.
        if (dialog.isPreAndroid12()) return
        sendTrackEvent(
            Strings.decrypt(""),
            label = Strings.decrypt(""),
            extra = if (dialog.hasOverlayPermission()) Strings.decrypt("") else ""
        )
        ToastHelper.openBluetooth(context, 200)
    }

    /**
     * 打开蓝牙指引
     */
    private fun onBluetoothGuideClick(dialog: AirpodsPermissionDialog, view: View) {
        CourseLauncher.showNewBluetoothCourse(context)
    }

    /**
     * 点击后关闭弹窗
     */
    private fun onSettingClick(dialog: AirpodsPermissionDialog, view: View) {
        // Result 0 is reported only when the overlay permission is granted; otherwise the click is
        // ignored and the dialog stays open.
        if (dialog.hasOverlayPermission()) {
            dialog.resultCallback.call(0)
            dialog.dismiss()
        }
    }

    private fun onCloseClick(dialog: AirpodsPermissionDialog, view: View) {
        dialog.dismiss()
    }

}
