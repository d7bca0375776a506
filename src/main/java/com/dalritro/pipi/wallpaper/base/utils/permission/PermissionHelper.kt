/*
 * Runs two permission flows, rw and camera, through a check-then-ask sequence: if PermissionUtils
 * already reports the permission granted, the caller's callback fires at once. Otherwise a
 * per-flow denial count kept in SPUtils decides the route. Either it goes straight to a dialog
 * that can open the app's settings screen, or it runs a pre-request prompt followed by the system
 * request. While the system request is pending, a hint dialog held through a weak reference is
 * shown, and either outcome dismisses it. Each denial raises the stored count, steering later
 * calls toward the settings route.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.Strings

object PermissionHelper {
    @JvmField
    val rwRequestCountKey = Strings.`decrypt`("")
    @JvmField
    val cameraRequestCountKey = Strings.`decrypt`("")

    /**
     * With a threshold of 1, a single recorded denial is enough for later calls to skip the system
     * request and go to the settings dialog.
     */
    private val requestThreshold: Int = 1

    /**
     * Weak reference to the hint currently shown; showHintDialog dismisses the old one before
     * replacing it, so only the latest hint is referenced.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Confirming the settings dialog calls neither method; any follow-up arrives through the
     * activity's result for the matching request code.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    ) {
        override fun toString(): String =
            "${Strings.`decrypt`("")}$scene${Strings.`decrypt`("")}$fromPage)"
    }

    /**
     * Request codes handed to startActivityForResult when settings are opened, letting the
     * activity tell an rw return from a camera return.
     */
    object RequestCodes {
        var rwRequestCode = 0x10001
        var cameraRequestCode = 0x10002
    }

    /**
     * Example: with a count of 0, the prompt and system request run; a denial raises the count to
     * 1, which meets the threshold, so the settings dialog appears now and every later call goes
     * straight to step 2.
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback
    ) {
        // 1. 先检测权限是否已经获取
        if (PermissionUtils.isGranted(Strings.`decrypt`(""), Strings.`decrypt`(""))) {
            callback.onGranted()
            return
        }

        // 2. 如果已经请求过权限，则直接弹窗引导用户去到系统设置打开
        val requestCount = rwRequestCount
        if (requestCount >= requestThreshold) {
            showRequestDialog(
                mActivity,
                Strings.`decrypt`(""), // 标题
                Strings.`decrypt`(""), // 内容
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }

        // 3. 提前弹窗提示用户
        doBefore2RequestPermission(
            activity = mActivity,
            title = Strings.`decrypt`(""), // 标题
            content = Strings.`decrypt`("")
        ) {
            // 无论用户是否同意, 都继续请求权限
            showHintDialog(mActivity, Strings.`decrypt`(""))
            PermissionUtils.permission(Strings.`decrypt`(""), Strings.`decrypt`(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        // Incrementing before the check lets the denial just received count toward
                        // the threshold.
                        incrementRwRequestCount()
                        if (rwRequestCount >= requestThreshold) {
                            showRequestDialog(
                                mActivity,
                                Strings.`decrypt`(""),
                                Strings.`decrypt`(""),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        } else {
                            callback.onDenied()
                        }
                    }

                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }
                })
                .request()
        }
    }

    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // 1. 先检测权限是否已经获取
        if (PermissionUtils.isGranted(Strings.`decrypt`(""))) {
            callback.onGranted()
            return
        }

        // 2. 如果已经请求过权限，则直接弹窗引导用户去到系统设置打开
        val requestCount = cameraRequestCount
        if (requestCount >= requestThreshold) {
            showRequestDialog(
                mActivity,
                Strings.`decrypt`(""), // 标题
                Strings.`decrypt`(""), // 内容
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        // 3. 提前弹窗提示用户
        doBefore2RequestPermission(
            activity = mActivity,
            title = Strings.`decrypt`(""), // 标题
            content = Strings.`decrypt`("")
        ) {
            // 无论用户是否同意, 都继续请求权限
            showHintDialog(mActivity, Strings.`decrypt`(""))
            PermissionUtils.permission(Strings.`decrypt`(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraRequestCount()
                        val count = cameraRequestCount
                        // This path compares against fixed values rather than requestThreshold: a
                        // fresh count of 1 reports onDenied, while 2 or more shows the settings
                        // dialog.
                        if (count != 0 && count != 1) {
                            showRequestDialog(
                                mActivity,
                                Strings.`decrypt`(""),
                                Strings.`decrypt`(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        } else {
                            callback.onDenied()
                        }
                    }

                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }
                })
                .request()
        }
    }

    private fun showRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // Confirm sends the user to app settings without calling the caller's callback; cancel
        // reports onDenied.
        RequestPermissionDialog.also {
            it.show(
                activity, title, content,
                object : RequestPermissionDialog.PermissionCallback {
                    override fun onConfirm() { openAppSettings(activity, requestCode) }
                    override fun onCancel() { callback.onDenied() }
                }
            )
        }
    }

    /**
     * Builds an intent whose data URI carries this app's package name and starts it for a result
     * under requestCode; any exception while starting it is printed and swallowed, so the caller
     * gets no callback.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(Strings.`decrypt`(""))
            val uri = Uri.fromParts(Strings.`decrypt`(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logged-out users skip the prompt and continue as if they agreed (true); logged-in users see
     * the pre-request dialog, and their answer is forwarded.
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit
    ) {
        val isLogin = AppUserManager.isLoggedIn()
        if (!isLogin) {
            callback.invoke(true)
            return
        }
        DialogHelper.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(activity, title, content) { isAgree ->
                callback.invoke(isAgree)
            })
            .show()
    }

    /**
     * Persisted in SPUtils with default 0, so the count survives restarts and a fresh install
     * starts at zero.
     */
    val rwRequestCount : Int
        get() = SPUtils.getInstance().getInt(rwRequestCountKey, 0)

    /**
     * Adds one to the stored value; nothing in this object resets it, so once the threshold is met
     * the flow stays on the settings route.
     */
    fun incrementRwRequestCount() {
        val count = rwRequestCount + 1
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }

    val cameraRequestCount : Int
        get() = SPUtils.getInstance().getInt(cameraRequestCountKey, 0)

    fun incrementCameraRequestCount() {
        val count = cameraRequestCount + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    /**
     * Any previous hint is dismissed before the reference is replaced, then the new dialog is
     * shown with no animation.
     */
    private fun showHintDialog(
        context: Context,
        type: String
    ) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, type))
        DialogHelper.Builder(context)
            .setStyle(0)
            .setPopupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Does nothing if no hint was shown or the dialog has already been collected.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

}
