/*
 * Base list adapter that shares one looping ExoPlayer among its items and plays whichever item is
 * first visible. Each bind stores a VideoItemState under the holder's layout position.
 * playCurrentItem reads that state and picks a local file if one exists, or a remote URL, in which
 * case it queues a download. It then moves the player onto that item's StyledPlayerView. When the
 * player reaches READY it starts playback if needed and calls onPlayStarted. release should come
 * last, because the lazy property keeps returning the same released player.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadQueue
import com.google.android.exoplayer2.MediaItem
import unnamed.PlayItemProvider
import unnamed.VideoItemState
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayItemProvider {

    /**
     * Keyed by layout position, so a rebind at the same position replaces the earlier state.
     */
    private val holders: HashMap<Int, VideoItemState> = HashMap()
    val disposables = DownloadQueue()
    /**
     * Held weakly so the adapter does not keep a detached item view alive.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY) {
                        // The player may already be playing, so play is called only when it is
                        // not.
                        if (!exoPlayer.isPlaying) {
                            exoPlayer.play()
                        }
                        onPlayStarted()
                    }
                }
            })
        }
    }
    var playTag: String? = ""


    override fun getHolders() = holders

    abstract fun createPlayItem(holder: BaseViewHolder, item: T): VideoItemState

    override fun convert(holder: BaseViewHolder, item: T) {
        // Every bind rebuilds the state, so the map follows the latest binding of each position.
        getHolders()[holder.layoutPosition] = createPlayItem(holder, item)
    }

    fun mute() {
        exoPlayer.volume = 0F
    }

    fun unmute() {
        exoPlayer.volume = 1F
    }

    // Plays the local file when it exists; otherwise queues its download and streams from the URL.
    fun playCurrentItem() {
        exoPlayer.pause()
        onPlayPageChanged()
        val currentIndex = getFirstVisiblePosition()
        // Nothing plays if the first visible position was never bound.
        val item = getHolders()[currentIndex] ?: return
        val videoLocalPath = item.videoLocalPath
        val videoPlayUrl = item.playUrl
        val baseViewHolder = item.holder
        val videoLocalFile = File(videoLocalPath)
        // A missing file with an empty path has no source to play, so the method returns with the
        // player paused.
        val uri =
            if (videoLocalFile.exists()) Uri.fromFile(videoLocalFile) else if (!TextUtils.isEmpty(
                    videoLocalPath,
                )
            ) {
                // The item streams from the URL this time; the queued download fills the local
                // path for later plays.
                disposables.enqueue(DownloadTask(videoLocalPath, videoPlayUrl, false))
                Uri.parse(videoPlayUrl)
            } else {
                return
            }
        exoPlayer.prepare()
        val surfaceView = baseViewHolder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
        // Detaches the player from the previous item's view, so only one view renders it.
        playerViewRef?.get()?.player = null
        playerViewRef = WeakReference(surfaceView)
        surfaceView.player = exoPlayer
        val mediaItem = MediaItem.fromUri(uri)
        exoPlayer.setMediaItem(mediaItem)

    }

    fun resumePlayback() {
        exoPlayer.play()
    }

    fun pausePlayback() {
        exoPlayer.pause()
    }

    var currentWallpaper: WallPaperBean? = null
        private set

    fun clearCurrentWallpaper() {
        currentWallpaper = null
    }

    fun release() {
        try {
            exoPlayer.release()
            playerViewRef = null
            disposables.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
