/*
 * Shows a full-screen preview of a couple wallpaper's video behind a LockView. It pauses the host
 * DetailVideoController while open and resumes it on dismiss. The ExoPlayer is built lazily,
 * prepared and left paused, and starts only when the LockView's callback reports an unlock, which
 * also clears isLock. Lifecycle events then pause playback on stop and restart it on start only
 * when unlocked. Tapping the set area dismisses the popup and then passes 1 to the listener given
 * through setDismissListener, and onDestroy releases the player and detaches it from the view.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.Callback2
import unnamed.DetailVideoController
import unnamed.EventTracker3
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

@SuppressLint("ViewConstructor")
class PreView4CouplingDialog(
    var mContext: Context,
    var wallPaperBean: WallPaperBean,
    var mediaPlayerHelper: DetailVideoController,
) : BaseFullScreenPopupView(mContext) {
    companion object {
        /**
         * Shared by every instance: onShow sets it true and onDismiss sets it false, so other code
         * can check whether a preview is open.
         */
        var showing = false
    }

    /** 点击设置情侣壁纸后的回调 */
    private var dismissListener: Callback2<Int>? = null

    /** 是否锁定中 */
    var isLock = true
    /**
     * The source is picked in order: a local file at the helper's path if it exists, then videoUrl
     * if non-empty, else downloadUrl, which is forced non-null and throws if it is null.
     */
    private val exoPlayer by lazy {
        VideoPlayer.Builder(context).build().apply {
            // Repeat mode 1 loops the single media item, so the preview replays without end.
            setRepeatMode(1)
            val existPath = WallPaperModuleHelper.getBeanPath(mContext, wallPaperBean)
            val videoFile = File(existPath)
            val uri = when {
                videoFile.exists() -> {
                    File(existPath).toUri()
                }

                !TextUtils.isEmpty(wallPaperBean.videoUrl) -> {
                    wallPaperBean.videoUrl!!.toUri()
                }

                else -> {
                    wallPaperBean.downloadUrl!!.toUri()
                }
            }
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            // Prepared but paused, so the first frame can show while the video stays still until
            // unlock.
            pause()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is posted so it runs after layout, and the player is set to null first so
        // the view lets go of any earlier player before exoPlayer is attached.
        findViewById<StyledPlayerView>(R.id.playerView)?.post {
            findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                player = null
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                useController = false
                player = exoPlayer
            }
        }
        findViewById<LockView>(R.id.lockView).setWallPaperBean(wallPaperBean)
        findViewById<LockView>(R.id.lockView).setDismissListener(object : Callback2<Int> {
            override fun call(t: Int) {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                )
                // Clearing the lock lets onStartEvent restart playback when the screen returns to
                // the foreground.
                isLock = false
                exoPlayer.play()
            }
        })
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    action = StringDecoder.decode("")
                )
            )
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSetCp)
            .setOnClickListener {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                )
                // The popup is dismissed before the listener is called, so onDismiss's resume of
                // the host player has already been triggered when the listener runs.
                dismiss()
                dismissListener?.call(1)
            }
    }

    /**
     * Returns this so the call can be chained when building the dialog.
     */
    fun setDismissListener(r: Callback2<Int>?): PreView4CouplingDialog {
        dismissListener = r
        return this
    }

    override fun onDismiss() {
        super.onDismiss()
        // Undoes the pause made in onShow, so the detail screen's video continues once the preview
        // closes.
        mediaPlayerHelper.play()
        showing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.stop()
        exoPlayer.release()
        // Clears the view's reference to the released player.
        findViewById<StyledPlayerView>(R.id.playerView).player = null
    }

    override fun onShow() {
        super.onShow()
        mediaPlayerHelper.pause()
        showing = true
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_preview_for_cp
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeEvent() {
        // The host player is paused again on every resume, so it stays silent behind the dialog.
        mediaPlayerHelper.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        // While still locked, the preview stays paused even when the screen comes back.
        if (!isLock) {
            exoPlayer.play()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseEvent() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        // Stops playback in the background, and onStartEvent restarts it only if unlocked.
        exoPlayer.pause()
    }
}
