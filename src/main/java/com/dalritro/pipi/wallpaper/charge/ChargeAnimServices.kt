/*
 * Shows a full-screen charging animation as an overlay window for bound clients. On creation the
 * service puts itself in the foreground through MyForegroundService. Each bind hands out a fresh
 * ChargeBinder, which clients use to start the overlay and query its state. The binder keeps an
 * idle/running state so it adds at most one view at a time. onDestroy removes any view still
 * attached through the last binder handed out.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.EventTracker3
import unnamed.Strings

/**
 * @Description:充电动画服务
 */
class ChargeAnimServices : Service() {

    /**
     * Holds only the binder from the most recent onBind, so onDestroy releases only that one.
     */
    var binder : ChargeBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        // A new binder is built on every bind, replacing the reference to any earlier one.
        binder = ChargeBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()

    }


    inner class ChargeBinder : Binder() {

        var wallPaper : WallPaperBean ? = null

        private var chargeView: ViewGroup? = null

        /**
         * Stays STATE_IDLE until startCharge and returns to it in removeChargeView.
         */
        private var state = STATE_IDLE

        private val winManager by lazy {
            application.getSystemService(
                Strings.decrypt(
                    ""
                )
            ) as WindowManager
        }

        // Full-screen overlay window shown above other apps
        private val wmParams by lazy {
            // Picks TYPE_APPLICATION_OVERLAY on API 26 and later and TYPE_PHONE below; the
            // translucent format lets transparent pixels of the animation show what lies beneath.
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.TRANSLUCENT
                flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        private val isRunning get() = state == STATE_RUNNING



        fun getService()  = this@ChargeAnimServices


        fun isIdle() = state == STATE_IDLE


        /**
         * Hides, then detaches, the overlay if one exists, and always resets to idle so a later
         * startCharge can add a new view; with no view it only resets the state.
         */
        fun removeChargeView() {
            if (null != chargeView) {
                chargeView?.visibility = View.GONE
            }
            if (null != chargeView) {
                winManager.removeView(chargeView)
            }
            chargeView = null
            state = STATE_IDLE
        }


        fun release(){
            removeChargeView()
        }


        fun startCharge() {
            try {
                EventTracker3.trackEvent(
                    Strings.decrypt(""),
                    EventTracker3.buildEventParams(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        fromType = Strings.decrypt("")
                    )
                )
                // The event is tracked on every call, even when the overlay is already running and
                // the call returns here.
                if (isRunning) return
                // State is set before the view is added, so repeat calls return early from then
                // on.
                state = STATE_RUNNING
                val context = applicationContext
                chargeView = ChargeManager.createView(context)
                winManager.addView(chargeView, wmParams)
                ChargeManager.playVideo(application)

            } catch (e: Exception) {
            }
        }
    }

    companion object {

        private const val STATE_IDLE = 0

        private const val STATE_RUNNING = 1
    }


}
