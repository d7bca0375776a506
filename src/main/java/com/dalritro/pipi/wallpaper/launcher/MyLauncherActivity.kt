/*
 * Launch screen that runs a progress animation while AppFacade binds the activity, then routes on
 * the outcome. A successful bind is mapped to code 200, which logs a launch event, increments the
 * stored launch count and starts LauncherPresenter. Error code 2 is mapped to 500, which opens the
 * guest wallpaper list and closes this screen. Any other error code triggers no callback, so the
 * screen stays as it is. Back presses are ignored when the intent flag held in isAirpodsBluetooth
 * is true.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppFacade
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.LogoutCallback
import unnamed.Strings

class MyLauncherActivity : BaseOldActivity() {

    /**
     * Read from the launch intent once, on first access, and false when the extra is absent.
     */
    private val isAirpodsBluetooth: Boolean by lazy {
        intent.getBooleanExtra(Strings.decrypt(""), false)
    }

    /**
     * Lazy, so the presenter is only built once a successful bind reaches onLaunchFinished.
     */
    private val launcherPresenter: LauncherPresenter by lazy {
        LauncherPresenter(this)
    }

    companion object {
        @JvmField
        val extraKey = Strings.decrypt("")
        @JvmField
        val secondaryExtraKey = Strings.decrypt("")
    }

    private fun startGuestModeList() =
        startActivity(
            Intent(this, GuestModeWallpaperListAct::class.java)
        ).also {
            // Finishing after starting the guest list removes the launcher from the back stack, so
            // going back from the list does not return here.
            finish()
        }

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        findViewById<LaunchProgressBar>(R.id.progressLaunch).startAnimation()
    }

    override fun initData() {
        addLaunchListener { code ->
            when (code) {
                200 -> onLaunchFinished()
                500 -> startGuestModeList()
            }
        }
    }

    private fun addLaunchListener(
        onCallback: ((code: Int) -> Unit)
    ) {
        AppFacade.bindActivity(
            this,
            object : LogoutCallback {
                override fun onSuccess() {
                    onCallback.invoke(200)
                }

                override fun onError(errorCode: Int) {
                    if (errorCode == 2) onCallback.invoke(500)
                }
            })
    }

    override fun onBackPressed() {
        if (isAirpodsBluetooth) return
        super.onBackPressed()
    }

    fun onLaunchFinished() {
        EventTracker3.log事件(
            Strings.decrypt(""),
            EventTracker3.buildEventParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                eventAction = Strings.decrypt("")
            )
        )
        AppUserManager.incrementLaunchCount()
        launcherPresenter.start()
    }
}
