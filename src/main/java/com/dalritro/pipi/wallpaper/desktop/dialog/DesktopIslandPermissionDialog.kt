/*
 * Shows a bottom popup that walks the user through granting the accessibility service and
 * draw-over-other-apps permission, and calls listener only once both are held. onCreate registers
 * a lifecycle observer on the host activity, so each ON_START, such as returning from a settings
 * screen, repaints both permission buttons from the current grants. onDestroy reports which grants
 * exist and then removes that observer. The permission buttons start a system flow only while
 * their grant is missing, and the guide buttons open courses. Each tracked event carries the
 * constructor's activity_enter, order_id and object_state.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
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
import kotlinx.android.synthetic.main.dialog_desktop_island_permission.view.*
import unnamed.AdLifecycleObserver
import unnamed.CourseLauncher
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 桌面灵动岛权限弹窗
 */
class DesktopIslandPermissionDialog(
    var mContext: AppCompatActivity, private val activity_enter: String = "", private val order_id: String = "",
    private val object_state: String = "", val listener: () -> Unit
) :
    BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int =
        R.layout.dialog_desktop_island_permission

    /**
     * 生命周期监听 - 处理权限状态同步
     */
    private val observer = object : LifecycleObserver {
        // Runs on every ON_START of the activity, so the buttons pick up a grant made in system
        // settings without reopening the dialog.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshAccessibleButton()
            refreshFloatButton()
        }
    }

    /**
     * 权限状态同步 - 无障碍 按钮颜色变化和不可点击
     */
    private fun refreshAccessibleButton(): Boolean {
        // When granted, the button gets the grey border drawable and is made unclickable; when
        // missing, it gets the other drawable and stays clickable. The grant state is returned.
        val accessAble = DecorateManager.isAccessibilityServiceEnabled(context)
        if (accessAble) {
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            tvAccessible.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tvAccessible.text = StringDecoder.decode("")
            tvAccessible.isClickable = false
        } else {
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            tvAccessible.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tvAccessible.text = StringDecoder.decode("")
            tvAccessible.isClickable = true
        }
        return accessAble
    }

    /**
     * 权限状态同步 - 悬浮窗 按钮颜色变化和不可点击
     */
    private fun refreshFloatButton(): Boolean {
        // Same pattern as the accessibility button, driven by the overlay check.
        val canDrawOverlays = hasOverlayPermission()
        if (canDrawOverlays) {
            tvFloat.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            tvFloat.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tvFloat.text = StringDecoder.decode("")
            tvFloat.isClickable = false
        } else {
            tvFloat.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            tvFloat.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tvFloat.text = StringDecoder.decode("")
            tvFloat.isClickable = true
        }
        return canDrawOverlays
    }

    /**
     * 检查悬浮窗权限
     * @return 是否拥有权限
     */
    private fun hasOverlayPermission(): Boolean {
        // Below API 23 (M) drawing over other apps needs no runtime grant, so it counts as held.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.isGrantedDrawOverlays()
        } else {
            true
        }
    }

    override fun onCreate() {
        // The context is cast to AppCompatActivity to reach its lifecycle, so the host must be an
        // AppCompatActivity. This call passes the decoded value as action instead of the default.
        trackEvent("", StringDecoder.decode(""))

        (context as AppCompatActivity).lifecycle.addObserver(observer)
        setupClickListeners()
    }

    override fun onDestroy() {
        // Grants are read before the observer is removed and before super.onDestroy, so the report
        // reflects the state when the dialog closes.
        reportPermissionStatus()
        (context as AppCompatActivity).lifecycle.removeObserver(observer)
        super.onDestroy()
    }

    /**
     * 上报权限状态事件
     */
    private fun reportPermissionStatus() {
        val hasAccessibility = DecorateManager.isAccessibilityServiceEnabled(mContext)
        val hasFloatPermission = hasOverlayPermission()

        // Both grants are tested first. For example, accessibility on and overlay off skips the
        // second branch and lands in the third, and neither grant falls through to else.
        when {
            hasAccessibility && hasFloatPermission -> {
                trackEvent(StringDecoder.decode(""), extra2 = StringDecoder.decode(""))
            }

            hasFloatPermission -> {
                trackEvent(StringDecoder.decode(""), extra2 = StringDecoder.decode(""))
            }

            hasAccessibility -> {
                trackEvent(StringDecoder.decode(""), extra2 = StringDecoder.decode(""))
            }

            else -> {
                trackEvent(StringDecoder.decode(""), extra2 = StringDecoder.decode(""))
            }
        }
    }

    /**
     * 设置点击事件监听器
     */
    private fun setupClickListeners() {
        (close as ImageView).setOnClickListener {
            // The close tap is tracked before dismissing.
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }

        (tvFloat as TextView).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The tap is tracked even when permission is already held; the system request starts
            // only while it is missing.
            if (!hasOverlayPermission()) {
                // 还没授权 就按授权流程走
                AdLifecycleObserver.markAdShowPending()

                // The result comes back through the callback; a denial shows a toast, and a grant
                // is picked up by the ON_START refresh.
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }

        (tvAccessible as TextView).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // Opens accessibility settings only when the service is off; the state is re-read on
            // return via ON_START.
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
                AdLifecycleObserver.markAdShowPending()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }

        (tvFloatGuide as TextView).setOnClickListener {
            // Opens the course for the overlay permission steps.
            CourseLauncher.showAssortedCourse(context)
        }

        (tvAccessibleGuide as TextView).setOnClickListener {
            // Opens the course for the accessibility steps.
            CourseLauncher.showNewWidgetCourse(context)
        }

        (next as TextView).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // 没办法进入下一步
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext) || !hasOverlayPermission()) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // 回调开启灵动岛成功
                listener()

                // The listener runs before dismiss, so the caller acts while the dialog is still
                // showing.
                dismiss()
            }
        }
    }

    /**
     * 函数名：trackEvent
     * 说明：上报事件
     * extra2 由发起点按需传入
     */
    private fun trackEvent(eventCode: String, action: String = StringDecoder.decode(""), extra2: String = "") {
        // Every event goes out under one decoded event name with two fixed leading params, then
        // eventCode, action and extra2. The constructor values are attached as extra5,
        // pass_through_data and order_id.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), eventCode, action,
                extra2, extra5 = object_state,
                pass_through_data = activity_enter,
                order_id = order_id,
            )
        )
    }
}
