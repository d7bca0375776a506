/*
 * Plays a locally stored video as a live wallpaper through ExoPlayer, either one saved wallpaper
 * or a rotating list when the shared mode is multiclass. The service keeps the latest engine and
 * forwards refresh, mute and unmute commands from startService intents to it, while companion
 * helpers build those intents. Each engine builds its player in onCreate, attaches the surface and
 * loads media in onSurfaceCreated, then pauses or resumes in onVisibilityChanged. Playback changes
 * are posted through a Handler to the player's application looper. In multiclass mode an index
 * walks the list, advanced by a timer or a double tap.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.app.WallpaperManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import com.google.android.exoplayer2.MediaItem
import unnamed.MultiWallpaperBean
import unnamed.SetWallpaperEvent
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

/**
 * Registered as the wallpaper service; the engine is created by the system through onCreateEngine,
 * and the companion helpers deliver commands to it through onStartCommand.
 */
class VideoWallpaperService : WallpaperService() {

    /**
     * The engine that receives commands from onStartCommand. It is replaced on each onCreateEngine
     * and handed back to the earlier engine when the newer one is destroyed.
     */
    private var engine: VideoEngine? = null

    /**
     * Last bean whose media was set on the player. It is written inside the posted task in
     * applyBean, and only the error tracking reads it.
     */
    private var currentBean: WallPaperBean? = null

    override fun onCreateEngine(): Engine {
        Log.e(TAG, Strings.decrypt(""))
        // The VideoEngine constructor runs before this assignment, so its previous field captures
        // the engine that was current until now.
        engine = VideoEngine()
        return engine!!
    }

    override fun onDestroy() {
        // When a player exists, super.onDestroy is queued on its looper, and releasePlayer then
        // queues the release behind it on the same looper.
        val looper = engine?.playbackLooper()
        if (looper != null) {
            Handler(looper).post { super.onDestroy() }
        } else {
            super.onDestroy()
        }
        engine?.releasePlayer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing engine drops the command. A missing or unknown extra matches
        // none of the branches, because TextUtils.equals returns false against null.
        if (intent != null && engine != null) {
            val command = intent.getStringExtra(EXTRA_COMMAND)
            if (TextUtils.equals(command, CMD_REFRESH)) {
                engine!!.refreshWallpaper(true)
            } else if (TextUtils.equals(command, CMD_MUTE)) {
                engine!!.mute()
            } else if (TextUtils.equals(command, CMD_UNMUTE)) {
                engine!!.unmute()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class VideoEngine : Engine() {
        // 此前的引擎（如预览之前的桌面壁纸），本引擎销毁后重新接收刷新命令
        private val previous = engine

        private var player: VideoPlayer? = null
        var timer: Timer? = null
        private var gestureDetector: GestureDetector? = null
        /**
         * Position counter for the multiclass list. loadStartIndex sets it from the saved
         * currentIndex, and each switch advances it. It is reduced modulo the list size, so index
         * 7 with 3 wallpapers selects position 1.
         */
        var index: Int = -1
        var beanList: ArrayList<WallPaperBean>? = null

        private fun scheduleAutoSwitch() {
            // Every call cancels the old timer and creates a fresh one, so only one auto-switch
            // schedule is ever pending.
            timer?.cancel()
            timer = Timer()
            val autoMode = MulticlassWallpaperSetHelper.getAutoMode()
            var millis: Long = 0
            when (autoMode) {
                // 3,600,000 ms for one hour, 21,600,000 for six and 36,000,000 for ten, all within
                // Int range before toLong.
                AutoMode.ONE_HOUR -> millis = (60 * 60 * 1000).toLong()
                AutoMode.SIX_HOUR -> millis = (60 * 60 * 1000 * 6).toLong()
                AutoMode.TEN_HOUR -> millis = (60 * 60 * 1000 * 10).toLong()
                else -> {}
            }
            // Modes with no interval, such as double-click, leave millis at 0 and return without
            // scheduling anything on the new timer.
            if (millis == 0L) return
            Tag.log(Strings.decrypt("") + millis)
            // The task runs on the Timer's own thread. Each run calls switchWallpaper, which calls
            // this method again while switching is on, so the timer is replaced after every fire
            // and the next switch is one interval later.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    switchWallpaper(false)
                }
            }, millis, millis)
        }

        private fun initPlayer() {
            if (Looper.myLooper() == null) {
                Looper.prepare()
                Looper.loop()
            }
            // The looper given here becomes applicationLooper, and every later Handler in this
            // engine posts to it.
            player = VideoPlayer.Builder(this@VideoWallpaperService)
                .setLooper(Looper.myLooper() ?: Looper.getMainLooper())
                .build()
            player?.applicationLooper?.let { looper ->
                Handler(looper).post {
                    // Loops the single media item so the wallpaper video restarts when it ends.
                    player?.repeatMode = Player.REPEAT_MODE_ONE
                    player?.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            when (playbackState) {
                                Player.STATE_BUFFERING -> Log.d(Strings.decrypt(""), Strings.decrypt(""))
                                Player.STATE_READY -> {
                                    Log.d(Strings.decrypt(""), Strings.decrypt(""))
                                    // Starts playback only while the engine is visible, so media
                                    // loaded behind another app stays paused until
                                    // onVisibilityChanged.
                                    if (isVisible) player?.play()
                                }
                                Player.STATE_IDLE -> Log.d(Strings.decrypt(""), Strings.decrypt(""))
                                Player.STATE_ENDED -> Log.d(Strings.decrypt(""), Strings.decrypt(""))
                            }
                        }

                        override fun onMediaItemTransition(
                            mediaItem: MediaItem?,
                            reason: Int,
                        ) {
                            super.onMediaItemTransition(mediaItem, reason)
                            Log.d(Strings.decrypt(""), Strings.decrypt(""))
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            Log.d(Strings.decrypt(""), Strings.decrypt("") + error.errorCodeName)
                            // Stops the player without retrying. The error code name is then
                            // tracked with the category name, or an empty string when there is
                            // none, and the id of the current bean, but only if a bean has already
                            // been applied.
                            player?.stop()
                            currentBean?.let {
                                EventTracker3.track(
                                    Strings.decrypt(""), EventTracker3.buildEvent(
                                        Strings.decrypt(""),
                                        Strings.decrypt(""), null,
                                        Strings.decrypt(""),
                                        DetailPresenter.category?.name ?: "",
                                        java.lang.String.valueOf(it.id),
                                        null,
                                        0,
                                        null,
                                        null,
                                        error.errorCodeName,
                                        null,
                                        0,
                                        null
                                    )
                                )
                            }
                        }
                    })
                    Tag.log(Strings.decrypt(""))
                    // Prepared with no media item yet; applyBean sets the media later.
                    player?.prepare()
                }
            }
        }

        fun releasePlayer() {
            // The player is captured here and the field is cleared at once, so later calls see
            // null and return early while the release still runs on the looper.
            player?.let { player ->
                Handler(player.applicationLooper).post {
                    try {
                        player.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            player = null
        }

        /**
         * Returns without changes when there is no multi-wallpaper bean, the list is empty or the
         * player is gone. Otherwise it applies the bean at index modulo size and then advances the
         * index. For example, with 4 wallpapers and index 5 it shows position 1 and leaves the
         * index at 6.
         */
        fun switchWallpaper(restartMusic: Boolean = false) {
            Tag.log(Strings.decrypt(""))
            val multiWallpaperBean: MultiWallpaperBean? = MulticlassWallpaperSetHelper.getMultiWallpaperBean()
            val wallpapers = multiWallpaperBean?.wallPapers ?: return
            if (wallpapers.size == 0) return
            if (player == null) return
            val position: Int = index % wallpapers.size
            val bean = wallpapers[position]
            applyBean(bean, restartMusic)
            index++
            if (MulticlassWallpaperSetHelper.isSwitchOn()) {
                scheduleAutoSwitch()
            }
        }

        fun applyCurrentWallpaper(restartMusic: Boolean = false) {
            // Cancelling first stops any multiclass rotation once a single saved wallpaper is
            // shown.
            timer?.cancel()
            val wallpaper: WallPaperBean = WallPaperModuleHelper.loadSavedBean() ?: return
            if (player == null) {
                return
            }
            applyBean(wallpaper, restartMusic)
        }

        private fun applyBean(
            bean: WallPaperBean,
            restartMusic: Boolean = false,
        ) {
            val path = bean.localPathBean?.path ?: ""
            Tag.log(Strings.decrypt("") + path)
            // An empty path leaves the player and currentBean untouched.
            if (TextUtils.isEmpty(path)) return
            player?.let {
                val mainHandler = Handler(it.applicationLooper)
                mainHandler.post {
                    val mediaItem = MediaItem.fromUri(path)
                    it.setMediaItem(mediaItem)
                    it.setVideoScalingMode(2)
                    // A true result from isVoiceEnabled sets volume 0 and false sets full volume.
                    // onVisibilityChanged applies the same mapping.
                    it.volume = if (WallPaperModuleHelper.isVoiceEnabled()) 0f else 1f
                    it.prepare()
                    // Uses visibility at the moment the posted task runs, not when applyBean was
                    // called.
                    if (isVisible) it.play() else it.pause()
                    currentBean = bean
                    // Only a refresh command passes true. A surface creation passes false and
                    // posts no SetWallpaperEvent.
                    if (restartMusic) {
                        EventBus.getDefault()
                            .post(SetWallpaperEvent())
                    }
                }
            }
        }

        private fun initGestureDetector() {
            gestureDetector = GestureDetector(
                baseContext,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // Switches only when switching is on and the auto mode is double-click.
                        // onTouchEvent feeds this detector only in multiclass mode.
                        if (MulticlassWallpaperSetHelper.isSwitchOn() && MulticlassWallpaperSetHelper.getAutoMode() === AutoMode.DOUBLE_CLICK) {
                            Tag.log(Strings.decrypt(""))
                            switchWallpaper(false)
                        }
                        return super.onDoubleTap(e)
                    }
                },
            )
        }

        /**
         * Changes volume only on the player. The next applyBean or visible change resets it from
         * isVoiceEnabled.
         */
        fun mute() {
            player?.let { player ->
                Handler(player.applicationLooper).post {
                    player.volume = 0f
                }
            }
        }

        fun unmute() {
            player?.let { exoPlayer -> Handler(exoPlayer.applicationLooper).post { exoPlayer.volume = 1f } }
        }

        /**
         * The service's onDestroy uses this looper. It is null once the player field has been
         * cleared.
         */
        fun playbackLooper(): Looper? {
            return player?.applicationLooper
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
            // Player and gesture detector exist from engine creation, but no surface or media is
            // attached until onSurfaceCreated.
            initPlayer()
            initGestureDetector()
        }

        override fun onDestroy() {
            super.onDestroy()
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
            player?.let { Handler(it.applicationLooper).post { it.release() } }
            player = null
            // Hands commands back to the earlier engine, for example the home-screen engine after
            // a preview closes, but only if no newer engine has taken over.
            if (engine === this) engine = previous
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int,
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset,
            )
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int,
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
            player?.let {
                Handler(it.applicationLooper).post {
                    // The surface is attached before the media is loaded. Every new surface
                    // reloads the wallpaper through refreshWallpaper(false).
                    it.setVideoSurfaceHolder(holder)
                    refreshWallpaper(false)
                }
            }
        }

        fun refreshWallpaper(restartMusic: Boolean) {
            when (mode) {
                WallpaperMode.MULTICLASS -> {
                    // The saved start index is reloaded first, so a refresh shows the bean at the
                    // saved currentIndex and leaves index at currentIndex plus one.
                    loadStartIndex()
                    switchWallpaper(restartMusic)
                }
                else -> applyCurrentWallpaper(restartMusic)
            }
        }

        fun loadStartIndex() {
            val multiWallpaperBean: MultiWallpaperBean? = MulticlassWallpaperSetHelper.getMultiWallpaperBean()
            // With no saved multi-wallpaper bean the index starts at 0.
            index = multiWallpaperBean?.currentIndex ?: 0
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
            // Only stops the player and keeps it, so a later onSurfaceCreated can reattach the
            // surface and reload the media.
            player?.let { Handler(it.applicationLooper).post { it.stop() } }
        }

        override fun onTouchEvent(event: MotionEvent) {
            if (mode != WallpaperMode.MULTICLASS) return
            gestureDetector?.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Tag.log(Strings.decrypt("") + Thread.currentThread().name)
            Tag.log(Strings.decrypt("") + isVisible)
            player?.let { exoPlayer ->
                Handler(exoPlayer.applicationLooper).post {
                    // Branches on the visible argument captured when posting, not on isVisible
                    // when the task runs.
                    if (visible) {
                        val mute: Boolean = WallPaperModuleHelper.isVoiceEnabled()
                        Tag.log(Strings.decrypt("") + mute)
                        if (mute) {
                            exoPlayer.volume = 0f
                        } else {
                            exoPlayer.volume = 1f
                        }
                        // Calls play or pause only when isPlaying differs, so repeated visibility
                        // events cause no extra calls.
                        if (!exoPlayer.isPlaying) {
                            Tag.log(Strings.decrypt(""))
                            exoPlayer.play()
                        }
                    } else {
                        if (exoPlayer.isPlaying) {
                            Tag.log(Strings.decrypt(""))
                            exoPlayer.pause()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = Strings.decrypt("")
        val EXTRA_COMMAND: String = Strings.decrypt("")
        val CMD_REFRESH: String = Strings.decrypt("")
        val CMD_MUTE: String = Strings.decrypt("")
        val CMD_UNMUTE: String = Strings.decrypt("")
        /**
         * Shared by every engine and read when a refresh or touch happens. It starts as SINGLE in
         * each process until a setter is called.
         */
        private var mode: WallpaperMode = WallpaperMode.SINGLE
        fun setSingleMode() {
            mode = WallpaperMode.SINGLE
        }

        fun setMulticlassMode() {
            mode = WallpaperMode.MULTICLASS
        }

        fun getCurrentMode(): WallpaperMode {
            return mode
        }

        private fun isSelfWallpaper(context: Context?): Boolean {
            val manager: WallpaperManager = WallpaperManager.getInstance(context)
            if (manager == null) return false
            val info = manager.wallpaperInfo
            // True only when a live wallpaper is set and both its service class name and package
            // match this service and context, ignoring case. A static wallpaper has null info and
            // gives false.
            return info != null &&
                    context != null &&
                    VideoWallpaperService::class.java.name.equals(info.serviceName, true) &&
                    context.packageName.equals(info.packageName, true)
        }

        fun requestRefresh(context: Context) {
            // Sends the refresh only while this service is the active wallpaper. The engine then
            // reloads media and posts SetWallpaperEvent.
            if (!isSelfWallpaper(context)) return
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(VideoWallpaperService.EXTRA_COMMAND, VideoWallpaperService.CMD_REFRESH)
            context.startService(intent)
        }

        /**
         * Sends mute without the active-wallpaper check. If the service has no engine,
         * onStartCommand drops the command.
         */
        fun requestCommand(context: Context) {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(EXTRA_COMMAND, CMD_MUTE)
            context.startService(intent)
        }

        fun requestUpdate(context: Context) {
            // Sends unmute, and only while this service is the active wallpaper.
            if (!isSelfWallpaper(context)) return
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(EXTRA_COMMAND, CMD_UNMUTE)
            context.startService(intent)
        }
    }
}
