/*
 * Shows an overlay window over other apps that plays a looping, muted video. Binding creates a
 * DecorateBinder, which holds the window manager, the overlay view and a lazily built player.
 * addWindowView inflates the layout, attaches the player to its TextureView, adds the view and
 * then loads the video file. removeWindowView pauses playback and detaches the view. viewState
 * records whether the overlay is attached, and onDestroy releases the binder, which removes the
 * view before freeing the player.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import unnamed.DecorateManager
import com.google.android.exoplayer2.MediaItem
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

class DecorateService : Service() {
    private var decorateBinder: DecorateBinder? = null
    override fun onBind(intent: Intent): IBinder? {
        Tag.log(Strings.decode(""))
        // Each bind replaces the stored binder, so onDestroy releases only the most recent one.
        decorateBinder = DecorateBinder()
        return decorateBinder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(Strings.decode(""))
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        decorateBinder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class DecorateBinder : Binder() {
        private val windowManager: WindowManager by lazy { getSystemService(Strings.decode("")) as WindowManager }
        private var windowView: ViewGroup? = null
        private val windowParams: WindowManager.LayoutParams by lazy { WindowManager.LayoutParams() }
        var wallPaperBean: WallPaperBean? = null
        /**
         * Kept as a Lazy object as well as a delegate so release can check isInitialized and avoid
         * building a player just to free it.
         */
        private val exoPlayerLazy = lazy {
            VideoPlayer.Builder(this@DecorateService).build().apply {
                // Repeat mode 1 with zero volume and play-when-ready makes the clip loop silently
                // and start as soon as media is set.
                setRepeatMode(1)
                setVolume(0f)
                setPlayWhenReady(true)
                prepare()
            }
        }
        private val exoPlayer: VideoPlayer by exoPlayerLazy
        // 0：悬浮窗未显示，1：悬浮窗已显示
        private var viewState = 0
        private val isShowing: Boolean
            private get() = viewState == 1
        val isHidden: Boolean
            get() = viewState == 0

        @SuppressLint("InflateParams")
        fun createWindowView(context: Context): ViewGroup {
            val viewGroup = LayoutInflater.from(context)
                .inflate(R.layout.layout_decorate_view_window, null) as ViewGroup
            val textureView = viewGroup.findViewById<TextureView>(R.id.player)
            // The overlay's alpha comes from DecorateManager.getBrightness(), so a lower value
            // shows a dimmer video.
            textureView.alpha = DecorateManager.getBrightness()
            exoPlayer.setVideoTextureView(textureView)
            return viewGroup
        }

        fun removeWindowView() {
            // Returns early when nothing is attached, so a second remove, or a remove before any
            // add, never calls removeView.
            if (viewState == 0) {
                return
            }
            exoPlayer.pause()
            windowView?.visibility = View.GONE
            windowView?.let {
                windowManager.removeView(it)
            }
            // Clearing the view and the state lets the next addWindowView inflate a fresh view.
            windowView = null
            viewState = 0
        }

        fun loadVideo(context: Context) {
            DecorateManager.getWallpaperBean()?.let {
                val videoPath = WallPaperModuleHelper.getBeanPath(context, it)
                val videoPathFile = File(videoPath)
                // If the file is missing, no media is set or played.
                if (videoPathFile.exists()) {
                    val mediaItem = MediaItem.fromUri(Uri.fromFile(videoPathFile))
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.play()
                }
            }
        }

        fun release() {
            removeWindowView()
            // The view is removed first so the window no longer holds the player's surface when
            // the player is freed.
            if (exoPlayerLazy.isInitialized()) exoPlayer.release()
        }

        fun addWindowView() {
            // Any exception from inflating, adding the view or loading the video is caught and
            // dropped, so callers see no error.
            try {
                if (isShowing) {
                    return
                }
                viewState = 1
                windowView = createWindowView(this@DecorateService)
                windowManager.addView(windowView, windowParams)
                loadVideo(this@DecorateService)
            } catch (ignored: Exception) {

            }
        }

    }
}
