/*
 * Drives one shared video player for a RecyclerView of wallpaper items, moving it onto whichever
 * item is first completely visible. scheduleHolder is the entry point. It waits, through a 10 ms
 * handler retry, until the holder map has the requested position. Then refreshVisibleItems resets
 * the neighbours and picks a local file or a remote URL, and attachVideo binds the player to that
 * item's surface. Playback starts from the player listener once the state reaches READY, which
 * also hides the placeholder and stamps the start time in currentBean. reportPlayDuration and
 * release close that timing window and clear currentBean.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference

/**
 * Must be constructed on a thread that has a Looper, because the handler binds to
 * Looper.myLooper() and the !! throws otherwise. Handler messages then run on that thread.
 */
class DetailVideoController {
    /**
     * Created lazily by initPlayer and shared by every item. release sets it back to null, so the
     * next attach builds a new instance.
     */
    var player: VideoPlayer? = null
    /**
     * The surface that currently holds the player. It is kept so the next attach can detach the
     * player from it first, as long as it is still alive.
     */
    private var playerView: WeakReference<StyledPlayerView>? = null
    var adapter: BaseDetailAdapter? = null
    var context: Context? = null
    /**
     * Maps adapter position to bound item. Every visibility change and playback choice here looks
     * positions up in this map, and a missing key means that position is not ready yet.
     */
    var holders: HashMap<Int, WallPaperItem> = HashMap()
    /**
     * Sent as the referrer field of the duration event; null is replaced before reporting.
     */
    var referrer: String? = ""

    /**
     * 记录当前正在播放的 WallPaperBean，用于播放时长统计
     */
    var currentBean: WallPaperBean? = null
        /**
         * Only this class sets it: the READY listener stores the bean, and reportPlayDuration or
         * clearCurrentBean clear it.
         */
        private set

    // 消息 65537：等待对应位置的 holder 就绪后再展示视频
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                65537 -> {
                    val position = msg.arg1
                    // While the holder for msg.arg1 is missing, the same message is reposted every
                    // 10 ms. This continues until the key appears or release removes pending
                    // messages.
                    if (!holders.containsKey(position)) {
                        val m = obtainMessage(65537, position, 0)
                        sendMessageDelayed(m, 10)
                    } else {
                        refreshVisibleItems()
                    }
                }

                else -> {

                }
            }
        }
    }


    /**
     * Builds the player once. It returns early without a context or when a player already exists,
     * so repeated calls from attachVideo reuse the same instance. REPEAT_MODE_ONE loops the
     * current item.
     */
    private fun initPlayer() {
        if (context == null) return

        if (null != player) return

        player = VideoPlayer.Builder(context!!).build().also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            Tag.log(Strings.decrypt(""))
                        }

                        Player.STATE_BUFFERING -> {
                            Tag.log(Strings.decrypt(""))
                        }

                        Player.STATE_READY -> {
                            Tag.log(Strings.decrypt(""))

                            // On READY, this finds the first completely visible position and hides
                            // its progress view and thumbnail. It starts timing only when the bean
                            // id differs from currentBean's id.
                            try {
                                if (adapter != null && adapter!!.recyclerView.layoutManager != null) {
                                    val manager = adapter!!.recyclerView.layoutManager as LinearLayoutManager?
                                    if (manager == null) {
                                        throw NullPointerException(Strings.decrypt(""))
                                    }
                                    val position = manager.findFirstCompletelyVisibleItemPosition()
                                    // This return leaves the whole listener callback, so the
                                    // play() call below is skipped when the visible position has
                                    // no holder.
                                    if (!holders.containsKey(position)) return
                                    val item = holders!![position]
                                    val holder = item?.holder
                                    holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                                    holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.GONE
                                    if (item != null) {
                                        val wallPaperBean: WallPaperBean? = item.wallPaperBean
                                        if (wallPaperBean != null) {
                                            // 记录播放开始时间，用于播放时长统计
                                            val isSameWallPaper = currentBean != null && currentBean!!.id == wallPaperBean.id
                                            // Example: with currentBean id 7, a READY for id 7
                                            // keeps the earlier startPlayTime. A READY for id 8
                                            // stamps a new time and replaces currentBean without
                                            // reporting a duration for 7. The play event below is
                                            // reported on every READY either way.
                                            if (!isSameWallPaper) {
                                                val startTime = System.currentTimeMillis()
                                                wallPaperBean.startPlayTime = startTime
                                                currentBean = wallPaperBean
                                                Tag.log(Strings.decrypt("") + currentBean?.id + Strings.decrypt("") + startTime, Strings.decrypt(""))
                                            }

                                            // 记录播放事件
                                            EventTracker3.report(
                                                Strings.decrypt(""),
                                                EventTracker3.createEvent(
                                                    action = Strings.decrypt(""),
                                                    event = Strings.decrypt(""),
                                                    content = Strings.decrypt(""),
                                                    id = wallPaperBean.id.toString()
                                                )
                                            )
                                        }
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                            }
                            // Any exception above is caught and ignored, so this start still runs
                            // on READY unless the early return was taken.
                            if (player?.isPlaying != true) {
                                player?.play()
                            }
                        }

                        Player.STATE_ENDED -> {
                            Tag.log(Strings.decrypt(""))
                        }

                        else -> {}
                    }
                }

                // The remaining callbacks only log.
                override fun onMediaItemTransition(
                    mediaItem: MediaItem?,
                    reason: Int
                ) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Tag.log(Strings.decrypt(""))
                }

                override fun onVideoSizeChanged(event: VideoSize) {
                    super.onVideoSizeChanged(event)
                    Tag.log(Strings.decrypt("") + event.width + Strings.decrypt("") + event.height)
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Tag.log(Strings.decrypt("") + error.errorCodeName)
                }
            })
        }
        // Reached only when a new player was just built, since an existing player returns at the
        // null check above.
        player?.prepare()
    }

    /**
     * Does nothing while the adapter's playBlockState is non-zero; a null adapter counts as zero.
     * The position only decides how long to wait. refreshVisibleItems then works on the first
     * completely visible position, which can differ.
     */
    fun scheduleHolder(position: Int = 0) {
        if ((adapter?.playBlockState
                ?: 0) != 0
        ) {
            return
        }
        if (!holders.containsKey(position)) {
            val message = handler.obtainMessage(65537, position, 0)
            handler.sendMessageDelayed(message, 10)
        } else {
            refreshVisibleItems()
        }
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    /**
     * Volume 0 mutes and 1 restores full volume; both do nothing without a player.
     */
    fun mute() {
        player?.volume = 0f
    }

    fun unmute() {
        player?.volume = 1f
    }

    /**
     * Pending wait messages are removed first, so the retry loop stops before the player goes
     * away. After the player and view are dropped, the duration is reported and currentBean
     * cleared. Any exception is caught and ignored.
     */
    fun release() {
        try {
            Tag.log(Strings.decrypt(""))
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerView = null
            // 释放时也上报播放时长
            reportPlayDuration()
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * 清除 currentBean 引用
     */
    fun clearCurrentBean() {
        currentBean = null
    }

    /**
     * 上报视频播放时长，之后清除 currentBean
     */
    fun reportPlayDuration() {
        // Duration is wall-clock time from the READY stamp to now; for example, start 1000 and end
        // 6500 report 5500. Nothing is reported when startPlayTime is 0 or the clock has not moved
        // past it, but currentBean is still cleared at the end.
        if (currentBean == null) return
        val endTime = System.currentTimeMillis()
        val startTime = currentBean?.startPlayTime ?: 0L
        if (startTime != 0L && endTime > startTime) {
            val duration = endTime - startTime
            Tag.log(Strings.decrypt("") + currentBean?.id + Strings.decrypt("") + duration, Strings.decrypt(""))

            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    duration = duration.toString(),
                    genderFrom = referrer ?: "",
                    id = currentBean?.id.toString(),
                    sex = AppUserManager.getSex()
                )
            )
        }
        currentBean = null
    }

    /**
     * 展示当前完整可见的 item，并为其挂载视频
     */
    private fun refreshVisibleItems() {
        // Returns before pausing when there is no context. Without an adapter it returns after
        // pausing. A layout manager that is not a LinearLayoutManager fails the cast below.
        val context = context ?: return
        player?.pause()
        val adapter = adapter ?: return
        val manager = adapter.recyclerView.layoutManager
            ?: throw NullPointerException(Strings.decrypt(""))
        val position = (manager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // 把上一个、下一个 item 的缩略图显示出来，并清空其广告容器
        if (holders!!.containsKey(position - 1)) {
            holders!![position - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
            holders!![position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            holders!![position - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }
        if (holders!!.containsKey(position + 1)) {
            holders!![position + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
            holders!![position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            holders!![position + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }
        Tag.log(Strings.decrypt(""))
        if (!holders!!.containsKey(position)) return

        val item = holders!![position]
        val viewHolder = item?.holder
        if (null == viewHolder) {
            return
        }
        val wallPaperBean = item?.wallPaperBean
        if (null == wallPaperBean) {
            return
        }
        // The boom animation on the set-wallpaper text runs only when
        // AppUserManager.isFromSourceAlt(227) returns true.
        if (AppUserManager.isFromSourceAlt(227)) {
            viewHolder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).startBoomAnimation()
        }

        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility = View.GONE
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()

        // A local copy at the path from WallPaperModuleHelper.getBeanPath is preferred. Otherwise
        // the item shows its thumbnail and progress view, a flow ad may be shown, and a download
        // is started. Playback then streams from videoUrl, falling back to downloadUrl when
        // videoUrl is null or empty.
        val videoLocalPath = WallPaperModuleHelper.getBeanPath(context, wallPaperBean)
        val parsedUri: Uri
        val video = File(videoLocalPath)
        if (video.exists()) {
            Tag.log(Strings.decrypt("") + wallPaperBean.designer)
            parsedUri = Uri.fromFile(video)
        } else {

            Tag.log(Strings.decrypt("") + wallPaperBean.designer)
            if (holders.containsKey(position)) {
                holders[position]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility = View.VISIBLE
                viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
                this.showFlowAd(adapter.activity, viewHolder)
            }
            DownloadHelper.download(wallPaperBean)

            val url = wallPaperBean.videoUrl
            parsedUri = if (!TextUtils.isEmpty(url)) {
                Uri.parse(url)
            } else {
                Uri.parse(wallPaperBean.downloadUrl)
            }
        }

        attachVideo(parsedUri, viewHolder)
    }

    /**
     * 附加上视频流
     */
    private fun attachVideo(parsedUri: Uri, viewHolder: BaseViewHolder) {
        // Moves the single player onto this holder's surface and replaces its media item. Playback
        // is started by the READY listener, not here. Failures are caught and ignored.
        try {
            initPlayer()
            player?.prepare()
            val currentVideo = viewHolder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            // The previous view is detached before the new one is recorded, so one player is never
            // bound to two surfaces at once.
            playerView?.get()?.setPlayer(null)
            playerView = WeakReference(currentVideo)
            currentVideo.player = player
            val mediaItem = MediaItem.fromUri(parsedUri)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {

        }
    }

    private fun showFlowAd(
        activity: Activity,
        viewHolder: BaseViewHolder
    ) {
        // Runs only when isFromSourceAlt(212) returns true. The container is passed as the
        // controller's extra and read back in onAdCreated.
        if (AppUserManager.isFromSourceAlt(212)) {
            val id = Strings.decrypt("")
            val container = viewHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            val controller = AdController2.Builder(id, Strings.decrypt(""), AdType.FLOW)
                .withExtra(container)
                .withListener(object : AdListener() {
                    override fun onAdCreated(adController: AdController2) {
                        val extra = adController.extra
                        // The container is emptied and given a 296 by 286 dp frame with 16 dp
                        // padding on the left, top and right and none at the bottom. The ad is
                        // shown in an AdContainer attached to that frame.
                        if (extra is ViewGroup) {
                            val container = extra
                            container.removeAllViews()
                            val frameLayout = FrameLayout(activity)
                            frameLayout.background =
                                activity.resources?.getDrawable(com.wallpaper.tactile.R.drawable.bg_white_c16)
                            frameLayout.setPadding(
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                0
                            )
                            container.addView(
                                frameLayout,
                                FrameLayout.LayoutParams(
                                    ConvertUtils.dp2px(296f),
                                    ConvertUtils.dp2px(286f)
                                )
                            )
                            val container1 = AdContainer().apply {
                                attachTo(frameLayout)
                            }
                            adController.showAd(activity, container1)
                        }

                    }
                })
                .build()
            // Nothing is added to the item until onAdCreated runs for this controller.
            controller.loadAd(activity)
        }
    }
}
