/*
 * Shows an island overlay above other apps. A bound client gets a DesktopIslandBinder, can store a
 * WallPaperBean on it, and calls show(), which adds a full-screen background view and then a
 * smaller island view to the WindowManager. Both views, their layout params and the showing state
 * live in the binder. removeViews() takes the views off and resets that state, and the service
 * reaches it through release() when destroyed.
 */
package com.dalritro.pipi.wallpaper.desktop.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.StringDecoder

class DesktopIslandServices : Service() {

    /**
     * Full-screen, semi-transparent layout params for the background view
     */
    private fun createWmParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before
            // that.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            flags = 2951096
            format = PixelFormat.RGBA_8888
            // Window alpha applies to the whole background window, content included, so it stays
            // partly see-through.
            alpha = 0.8f
            // The screen size is read only once per binder, when the lazy wmParams is first built,
            // so these params keep that first size.
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }

    /**
     * Layout params for the island view; position and size are set when shown
     */
    private fun createDesktopIslandParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            flags = 2951080
            format = PixelFormat.RGBA_8888
            // Position and size are left unset here because show() overwrites them from
            // buildIslandBean on every call.
            gravity = Gravity.START or Gravity.TOP
        }
    }

    /**
     * Replaced on each bind, and onDestroy releases only the binder held here.
     */
    var binder: DesktopIslandBinder? = null

    inner class DesktopIslandBinder : Binder() {
        fun getService() = this@DesktopIslandServices

        private val desktopIslandParams by lazy {
            createDesktopIslandParams()
        }

        /**
         * background view
         */
        private var wmView: ViewGroup? = null

        /**
         * desktop island view
         */
        private var desktopView: ViewGroup? = null

        /**
         * 0 = hidden, 1 = showing
         */
        private var state = 0

        private var wallPaper: WallPaperBean? = null

        fun release() {
            removeViews()
        }

        fun setWallPaper(wallPaper: WallPaperBean?) {
            this.wallPaper = wallPaper
        }

        fun getWallPaper(): WallPaperBean? {
            return this.wallPaper
        }

        private fun isShowing() = state == 1


        private fun isHidden() = state == 0

        private val wmParams by lazy {
            createWmParams()
        }

        /**
         * Both views are added and removed through this one lazily obtained instance.
         */
        private val winManager: WindowManager by lazy {
            application.getSystemService(StringDecoder.decrypt("")) as WindowManager
        }


        fun show() {
            try {
                // A repeated call while showing returns at once, so the views are not added a
                // second time.
                if (isShowing()) return
                Tag.log(StringDecoder.decrypt(""))
                state = 1

                wmView = DesktopIslandManager.createBackgroundView(applicationContext)
                // The background window is added before the island window.
                winManager.addView(wmView, wmParams)

                desktopView = DesktopIslandManager.createFloatView(applicationContext)
                val params = desktopIslandParams
                val bean = buildIslandBean()
                // The float position from the bean is truncated to whole pixels.
                params.x = bean.x.toInt()
                params.y = bean.y.toInt()
                params.width = bean.width
                params.height = bean.height
                winManager.addView(desktopView, params)

            } catch (e: Exception) {
                // failures while adding the overlay views are ignored
            }

        }

        /**
         * When nothing is attached, both views are null and only the state goes back to 0, so a
         * repeated call does nothing more.
         */
        fun removeViews() {
            wmView?.visibility = View.GONE
            desktopView?.visibility = View.GONE

            wmView?.let { winManager.removeView(it) }
            desktopView?.let { winManager.removeView(it) }
            wmView = null
            desktopView = null
            state = 0
        }

        private fun getIslandX(): Float {
            // Centers the default island horizontally by halving the screen width left over after
            // the 177dp island width.
            return (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(177f)) / 2f
        }

        private fun getIslandY(): Float {
            return ConvertUtils.dp2px(89f).toFloat()
        }

        private fun getIslandWidth(): Int {
            return ConvertUtils.dp2px(177f)
        }

        private fun getIslandHeight(): Int {
            return ConvertUtils.dp2px(36f)
        }

        /**
         * Applies the saved offset and scale to the default island position and size,
         * scaling around the island's center
         */
        private fun buildIslandBean(): DesktopIsLandBean {
            // The saved offset is added after scaling around the center. For example, on a 1080 px
            // wide screen where 177dp is 531 px, the default x is (1080 - 531) / 2 = 274.5. With
            // scale 2 and a saved x of 0, x becomes 274.5 - 531 * 1 / 2 = 9 and the width becomes
            // 1062. With no saved bean, the unscaled defaults are used.
            return DesktopIslandManager.getBean()?.run {
                DesktopIsLandBean(
                    x = getIslandX() - (getIslandWidth() * (scale - 1) / 2) + this.x,
                    y = getIslandY() - (getIslandHeight() * (scale - 1) / 2) + this.y,
                    width = (getIslandWidth() * this.scale).toInt(),
                    height = (getIslandHeight() * this.scale).toInt(),
                    scale = this.scale
                )
            } ?: DesktopIsLandBean(
                x = getIslandX(),
                y = getIslandY(),
                width = getIslandWidth(),
                height = getIslandHeight(),
                scale = 1f
            )
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // The new binder starts hidden, with no views and no wallpaper.
        binder = DesktopIslandBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs before onBind, so the foreground service is started before any client can
        // call show().
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Takes off any overlay views still attached. Nothing is done if no bind ever happened.
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
