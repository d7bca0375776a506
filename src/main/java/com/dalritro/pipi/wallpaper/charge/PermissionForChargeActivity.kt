/*
 * Walks the user through three permissions the charge feature needs: drawing overlays, showing on
 * the lock screen and popping up from the background. The overlay permission is requested
 * directly, and its callback updates the screen. The other two buttons send the user to the app's
 * details settings. `requestType` remembers which one was chosen, so that `onStart`, on return,
 * shows a `CheckPermissionDialog` and records a confirmed answer through `updateStatusView` into
 * `ChargeManager` settings. When the activity is destroyed, `ChargeManager.listener` is told about
 * the change if everything is granted, and it is always cleared.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import unnamed.AdLifecycleObserver
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 充电功能权限页
 * */

class PermissionForChargeActivity : BaseActivity() {


    /**
     * Pending settings trip: -1 means none, 1 means lock-screen display and 2 means background
     * pop-up. It is set before leaving the app and consumed in `onStart`.
     */
    var requestType = -1

    override fun getLayoutId(): Int = R.layout.activity_permission_for_charge

    override fun reportScreenShown() {
        super.reportScreenShown()
        EventTracker3.instance.track(
            Strings.decrypt(""), EventTracker3.instance.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt("")
            )
        )
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvOpenFloatPermission).setOnClickListener {
            // The overlay result comes back through the callback, so no dialog should be shown
            // when the user returns from the overlay screen.
            requestType = -1
            // Below API 23 this button does nothing; `refreshPermissionStatus` treats the overlay
            // as granted there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AdLifecycleObserver.markAdShowPending()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker3.instance.track(
                            Strings.decrypt(""), EventTracker3.instance.createEvent(
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt("")
                            )
                        )
                        // Type 0 only switches the views; it has no settings flag of its own.
                        updateStatusView(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(Strings.decrypt(""))
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvOpenLockShow).setOnClickListener {
            // Both settings buttons open the same details screen, so `requestType` is the only
            // thing that tells `onStart` which permission to ask about.
            requestType = 1
            AdLifecycleObserver.markAdShowPending()
            PermissionUtils.launchAppDetailsSettings()
        }
        findViewById<TextView>(R.id.tvOpenPop).setOnClickListener {
            requestType = 2
            AdLifecycleObserver.markAdShowPending()
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    override fun onStart() {
        super.onStart()
        // `onStart` also runs on first open and after the overlay screen; -1 means there is
        // nothing to confirm.
        if (requestType == -1) {
            return
        }
        DialogHelper.Builder(this).setDialog(
            CheckPermissionDialog(this, requestType).withCallBack(object :
                CheckPermissionDialog.Callback2 {
                override fun onResult(type: Int, state: Int) {
                    // Only state 1 records the permission; any other state leaves the view and
                    // settings untouched.
                    if (state == 1) {
                        when (type) {
                            0 -> {
                            }
                            1 -> {
                                EventTracker3.instance.track(
                                    Strings.decrypt(""),
                                    EventTracker3.instance.createEvent(
                                        Strings.decrypt(""), Strings.decrypt(""),
                                        Strings.decrypt(""),
                                        Strings.decrypt("")
                                    )
                                )
                            }
                            2 -> {
                                EventTracker3.instance.track(
                                    Strings.decrypt(""),
                                    EventTracker3.instance.createEvent(
                                        Strings.decrypt(""), Strings.decrypt(""),
                                        Strings.decrypt(""),
                                        Strings.decrypt("")
                                    )
                                )
                            }
                        }
                        updateStatusView(type)
                    }
                }
            })
        ).show()
        // Reset right after showing, so a later `onStart` does not open the dialog again. The
        // callback uses its own `type` argument, so the reset does not affect it.
        requestType = -1
    }

    override fun refreshPermissionStatus() {
        super.refreshPermissionStatus()
        // The overlay state is read live from the system. The other two come only from flags saved
        // after the user confirmed them in the dialog.
        val settings = ChargeManager.loadSettings()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                updateStatusView(0)
            }
        } else {
            updateStatusView(0)
        }
        if (settings.lockShowPermission) {
            updateStatusView(1)
        }
        if (settings.backgroundPopPermission) {
            updateStatusView(2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On API levels below 23 the listener is cleared without being notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val settings = ChargeManager.loadSettings()
            if (PermissionUtils.isGrantedDrawOverlays() && settings.backgroundPopPermission
                && settings.lockShowPermission
            ) {
                ChargeManager.listener?.onChargeUpdate()
            }
        }
        // Cleared in every case, so `ChargeManager` keeps no callback past this screen.
        ChargeManager.listener = null
    }

    /**
     * Swaps a button for its tick image. Types 1 and 2 also set their flag. Settings are loaded
     * and saved on every call, so type 0 or an unknown type saves them unchanged.
     */
    fun updateStatusView(type: Int) {
        val settings = ChargeManager.loadSettings()
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tvOpenFloatPermission).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenFloatOk).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.tvOpenLockShow).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenLockOk).visibility = View.VISIBLE
                settings.lockShowPermission = true
            }
            2 -> {
                findViewById<TextView>(R.id.tvOpenPop).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenPopOk).visibility = View.VISIBLE
                settings.backgroundPopPermission = true
            }
        }
        ChargeManager.saveSettings(settings)
    }

}
