/*
 * Bottom popup that guides the user through granting the overlay and accessibility permissions
 * needed to decorate, then runs the caller's listener. Each permission has a row whose colours,
 * texts and button are redrawn by a refresh method from the current grant state, and onStart
 * refreshes both rows. A row button either sends the user to grant the missing permission, marking
 * an ad show as pending first, or, when that permission is already held and the other is too,
 * dismisses the popup and fires the listener. onShow fires the listener at once if both
 * permissions are already held.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct

import kotlinx.android.synthetic.main.dialog_permission_for_decorate_view.view.*

import unnamed.AdLifecycleObserver
import unnamed.DecorateManager
import unnamed.Strings

/**
 * 悬浮窗与无障碍权限提示
 *
 * @param mContext 上下文
 * @param listener 监听(箭头匿名函数)
 */
class PermissionForDecorateViewDialog(
    /** 上下文 */
    var mContext: Activity,
    /** 监听 */
    val listener: () -> Unit
) : BaseBottomPopupView(mContext) {

    /** 生命流程观察 */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        // Both rows are rebuilt from the live permission state whenever this handler receives
        // ON_START; the booleans they return are ignored.
        refreshAccessibleView()
        refreshFloatView()
    }

    override fun onCreate() {
        // Click handlers are attached here, once each time the popup content is created.
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        // When both permissions are already held, the listener runs as soon as the popup shows,
        // and the popup is not dismissed here.
        if (AssortedDecorate.hasDecoratePermission(mContext)) {
            listener()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_permission_for_decorate_view

    /** 刷新无障碍视图 */
    private fun refreshAccessibleView(): Boolean {
        val hasPermission = DecorateManager.isAccessibilityServiceEnabled(context)
        // Granted state: a white row, a black icon and a grant-mark button that is not clickable.
        // Otherwise the row is highlighted and its button is clickable and labelled.
        if (hasPermission) {
            clAccessible.setBackgroundResource(R.drawable.bg_white_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            tv21.setTextColor(Color.parseColor(Strings.decrypt("")))
            tv22.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
                text = Strings.decrypt("")
            }
            tvAccessible.apply {
                setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
                text = ""
                isClickable = false
            }
        } else {
            clAccessible.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible)
            tv21.setTextColor(Color.parseColor(Strings.decrypt("")))
            tv22.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
                // The hint is built from spans, and only the app name in the middle gets its own
                // foreground colour.
                text = SpanUtils.with(this)
                    .append(Strings.decrypt(""))
                    .append("" + resources.getString(R.string.app_name) + "")
                    .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                    .append(Strings.decrypt("")).create()
            }
            tvAccessible.apply {
                setBackgroundResource(R.drawable.bg_white_c16)
                text = Strings.decrypt("")
                isClickable = true
            }
        }
        // Returns the accessibility state it just drew; the code shown here does not use this
        // value.
        return hasPermission
    }

    /** 刷新悬浮窗视图 */
    private fun refreshFloatView(): Boolean {
        // Uses the same check as AssortedDecorate's overlay check, so this row and
        // hasDecoratePermission agree.
        val floatOn = hasOverlayPermission()
        if (floatOn) {
            clFloat.setBackgroundResource(R.drawable.bg_white_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float_black)
            tv31.setTextColor(Color.parseColor(Strings.decrypt("")))
            tv32.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
                text = Strings.decrypt("")
            }
            tvFloat.apply {
                setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
                text = ""
                isClickable = false
            }
        } else {
            clFloat.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float)
            tv31.setTextColor(Color.parseColor(Strings.decrypt("")))
            tv32.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
                text = SpanUtils.with(this)
                    .append(Strings.decrypt(""))
                    .append(resources.getString(R.string.app_name))
                    .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                    .append(Strings.decrypt("")).create()
            }
            tvFloat.apply {
                setBackgroundResource(R.drawable.bg_white_c16)
                text = Strings.decrypt("")
                isClickable = true
            }
        }
        return floatOn
    }

    /** 绑定事件监听 */
    private fun bindClickListeners() {
        // Only the two row buttons, the course link and close are wired; the row containers
        // themselves have no handler.
        tvFloat.setOnClickListener { onFloatClick(it) }
        tvAccessible.setOnClickListener { onAccessibleClick(it) }
        tvCourse.setOnClickListener { onCourseClick(it) }
        close.setOnClickListener { onCloseClick(it) }
    }

    /** 点击事件-关闭 */
    private fun onCloseClick(view: View) {
        // Closing does not call the listener, so the wallpaper is not applied.
        dismiss()
    }

    /** 点击事件-开启悬浮权限 */
    private fun onFloatClick(view: View) {
        // While the overlay permission is missing, the button requests it. Once it is granted, a
        // tap proceeds only if accessibility is also on; otherwise nothing happens.
        if (!hasOverlayPermission()) {
            // Called before leaving for the system overlay permission screen.
            AdLifecycleObserver.markAdShowPending()
            // 请求悬浮窗权限
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // A grant is not acted on here; neither the row nor the listener is updated from
                // this callback.
                override fun onGranted() {
                    // 权限已授予
                }

                // A denial only shows a toast, and the popup stays open.
                override fun onDenied() {
                    // 权限被拒绝
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            })
        } else {
            if (AssortedDecorate.hasDecoratePermission(mContext)) {
                dismiss()
                listener()
            }
        }
    }

    /** 点击事件-开启无障碍权限 */
    private fun onAccessibleClick(view: View) {
        // Mirrors onFloatClick for the accessibility service: it opens the system accessibility
        // settings while the service is off, and otherwise continues only if the overlay is also
        // granted.
        if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
            AdLifecycleObserver.markAdShowPending()
            /** 打开系统的设置页 */
            DecorateManager.openAccessibilitySettings(mContext)
        } else {
            if (AssortedDecorate.hasDecoratePermission(mContext)) {
                // The popup is dismissed before the listener runs, so it is gone when the
                // wallpaper is applied and the success dialog opens.
                dismiss()
                listener()
            }
        }
    }

    /** 点击事件-开启引导页 */
    private fun onCourseClick(view: View) {
        mContext.apply {
            // Opens the course screen without closing this popup.
            startActivity(Intent(this, Course4DecorateAct::class.java))
        }
    }

    /** 是否拥有悬浮窗权限 */
    private fun hasOverlayPermission() =
    /** android6.0之前默认拥有权限 */
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
}
