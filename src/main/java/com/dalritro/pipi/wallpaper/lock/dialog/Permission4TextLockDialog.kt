/*
 * Bottom popup that asks for two grants, drawing overlays and an enabled accessibility service,
 * and paints each one's state on its button. Tapping a button whose grant is missing records a
 * tracking event, marks an ad show as pending, plays a voice hint and opens the system request or
 * settings page. When the host activity starts again, the lifecycle observer calls
 * checkPermissions. That call repaints both buttons and, once both grants are held, invokes
 * callBack with 200 and dismisses. Dismissal and destruction each report a tracking event, and
 * onDestroy includes which grants ended up held.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.AdLifecycleObserver
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.Strings

/**
 * Only an AppCompatActivity host gets the lifecycle observer. With a plain Activity,
 * checkPermissions never runs, so this class never invokes callBack.
 */
class Permission4TextLockDialog constructor(
    var mContext: Activity,
    var callBack: (Int) -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * Lazy, so onCreate adds and onDestroy removes the identical instance; removeObserver only
     * matches that same object.
     */
    val observer: LifecycleObserver by lazy { Permission4TextLockDialogObserver(this) }

    override fun getImplLayoutId() = R.layout.dialog_permission_for_text_lock

    override fun onCreate() {
        super.onCreate()
        // 注册 LifecycleObserver
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        }
        // Paints both buttons to match the grants already held, so a granted one opens in the
        // grey-outline style.
        refreshAdPermissionState()
        refreshFloatPermissionState()
        findViewById<TextView>(R.id.tvFloatPermission)
            .setOnClickListener {
                // Once overlay drawing is allowed, the button only shows state and a click does
                // nothing.
                if (canDrawOverlays().not()) {
                    EventTracker3
                        .track(
                            Strings.decrypt(""),
                            EventTracker3.copy(
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                operate = Strings.decrypt("")
                            )
                        )
                    AdLifecycleObserver.markAdShowPending()
                    VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.FLOAT)
                    // onGranted is empty, so nothing is repainted here; the button updates on the
                    // next ON_START, when the host activity comes back from the system screen.
                    PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                        }

                        override fun onDenied() {
                            ToastUtils.showShort(Strings.decrypt(""))
                        }
                    })
                }
            }
        findViewById<TextView>(R.id.tvAdPermission)
            .setOnClickListener {
                // Same guard as the overlay button: a click does nothing once the accessibility
                // service is enabled.
                if (DecorateManager.isAccessibilityServiceEnabled(mContext).not()) {
                    EventTracker3
                        .track(
                            Strings.decrypt(""),
                            EventTracker3.copy(
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                operate = Strings.decrypt("")
                            )
                        )
                    AdLifecycleObserver.markAdShowPending()
                    VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                    // There is no result callback; the new state is read on the host activity's
                    // next ON_START.
                    DecorateManager.openAccessibilitySettings(mContext)
                }
            }
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * Both refreshes run before the test, so both buttons repaint even when one grant is missing.
     * For example, overlay held but accessibility off gives true and false, and the dialog stays
     * open.
     */
    private fun checkPermissions() {
        val adState = refreshAdPermissionState()
        val floatState = refreshFloatPermissionState()
        if (adState && floatState) {
            callBack(200)
            dismiss()
        }
    }

    // 刷新广告权限状态
    private fun refreshAdPermissionState(): Boolean {
        // Repaints tvAdPermission from the accessibility-service state and returns it. Granted
        // gives the bbbbbb-outline background and a parsed text colour; missing gives the
        // theme-outline background and the bg_common_button colour.
        var isGranted = false
        if (DecorateManager.isAccessibilityServiceEnabled(mContext)) {
            isGranted = true
            findViewById<TextView>(R.id.tvAdPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvAdPermission)
                .text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvAdPermission)
                .setTextColor(Color.parseColor(Strings.decrypt("")))
        } else {
            isGranted = false
            findViewById<TextView>(R.id.tvAdPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvAdPermission)
                .text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvAdPermission)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isGranted
    }

    // 刷新浮窗权限状态
    private fun refreshFloatPermissionState(): Boolean {
        // Same pattern as the accessibility refresh, driven by canDrawOverlays and applied to
        // tvFloatPermission.
        var isGranted = false
        if (canDrawOverlays()) {
            isGranted = true
            findViewById<TextView>(R.id.tvFloatPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvFloatPermission)
                .text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvFloatPermission)
                .setTextColor(Color.parseColor(Strings.decrypt("")))
        } else {
            isGranted = false
            findViewById<TextView>(R.id.tvFloatPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvFloatPermission)
                .text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvFloatPermission)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isGranted
    }

    // 判断浮窗权限
    private fun canDrawOverlays(): Boolean {
        // Below API 23 (M), overlay drawing needs no runtime grant, so it counts as held.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else PermissionUtils.isGrantedDrawOverlays()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These calls also repaint the views. The two results choose one of four values for
        // permission_result1: both held, accessibility only, overlay only, or neither.
        val adState = refreshAdPermissionState()
        val floatState = refreshFloatPermissionState()
        val state = if (adState && floatState) {
            Strings.decrypt("")
        } else if (adState) {
            Strings.decrypt("")
        } else if (floatState) {
            Strings.decrypt("")
        } else {
            Strings.decrypt("")
        }

        val map = EventTracker3
            .copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                operate = Strings.decrypt(""),
                permission_result1 = state
            )
        EventTracker3
            .track(Strings.decrypt(""), map)

        // 移除 LifecycleObserver
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports a tracking event on every dismissal, whether from the close icon, a full grant
        // or another dismissal path.
        val map = EventTracker3
            .copy(Strings.decrypt(""), Strings.decrypt(""), operate = Strings.decrypt(""))
        EventTracker3.track(Strings.decrypt(""), map)
    }

    // 判断是否拥有两个权限
    fun hasAllPermissions(): Boolean {
        // Runs the same two checks as the refresh methods without touching any view. For example,
        // on API 22 it reduces to the accessibility check alone.
        return canDrawOverlays() && DecorateManager.isAccessibilityServiceEnabled(mContext)
    }

    companion object {
        /**
         * Static entry point that lets the observer reach the private checkPermissions.
         */
        fun onStartCheck(dialog: Permission4TextLockDialog) {
            // 页面回到前台，检测权限
            dialog.checkPermissions()
        }
    }
}
