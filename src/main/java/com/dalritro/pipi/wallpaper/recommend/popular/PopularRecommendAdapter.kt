/*
 * Binds each wallpaper item to a list row showing its like count and image, then starts a looping
 * video for it. convert fills in the text and image and then calls preparePlayer. preparePlayer
 * builds a new ExoPlayer, registers a listener, and sets the media item and volume before calling
 * prepare. Once the player reports ready, the listener attaches it to the row's player view,
 * starts playback and hides the still image. The single player field is replaced on every bind, so
 * releasePlayer acts only on the most recently built player.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader
import com.google.android.exoplayer2.MediaItem
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

class PopularRecommendAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {

    private val logTag: String = Strings.decrypt("")
    /**
     * Holds the player from the latest preparePlayer call; it is null before the first bind and
     * after releasePlayer.
     */
    private var player: VideoPlayer? = null

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {

        // 点赞
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = "${bean.likeNumStr}" + Strings.decrypt("")

        // 图片
        ImageLoader.with(context).load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage))

        // 准备播放器
        preparePlayer(holder, bean)

        Tag.log(Strings.decrypt("") + holder.itemId)
    }

    /**
     * Runs on every bind, so each bound row gets a freshly built player; repeat-one mode loops the
     * single media item endlessly.
     */
    private fun preparePlayer(holder: BaseViewHolder, bean: WallPaperBean) {
        player = VideoPlayer.Builder(context).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE

        player?.addListener(object : Player.Listener{

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log( Strings.decrypt("") )
            }


            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_BUFFERING-> {
                        Tag.log(Strings.decrypt(""))
                    }
                    Player.STATE_ENDED-> {
                        Tag.log(Strings.decrypt(""))
                    }
                    Player.STATE_IDLE-> {
                        Tag.log(Strings.decrypt(""))
                    }
                    // The image is swapped for video only here, once the player can render. Until
                    // then, or if playback never becomes ready, the row keeps showing the still
                    // image.
                    Player.STATE_READY-> {
                        Tag.log(Strings.decrypt(""))
                        // 隐藏占位图 , 显示视频
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).useController = false
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).visibility = View.VISIBLE
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).player = player
                        // 播放器播放视频
                        player?.play()
                        holder.itemView.findViewById<ImageView>( R.id.popularRecommendImage).visibility = View.GONE
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)

                Tag.log(Strings.decrypt("")+ error.errorCodeName )

            }
        })


        // 视频路径
        Tag.log(Strings.decrypt( "") + bean.videoUrl!!)
        // Like the log line above, this throws NullPointerException when videoUrl is null, after
        // the player and listener already exist.
        val mediaItem: MediaItem = MediaItem.fromUri(bean.videoUrl!!)
        player?.setMediaItem(mediaItem)

        player?.setVideoScalingMode(2)
        //是否静音 把前面的布尔值 传给player
        val muted = WallPaperModuleHelper.isVoiceEnabled()
        Log.d(logTag,Strings.decrypt( "") + muted)
        // muted holds whatever isVoiceEnabled returns: true gives volume 0, and false gives full
        // volume 1.
        if (muted) {
            player?.volume = 0f
        } else {
            player?.volume = 1f
        }
        // 播放器准备中
        player?.prepare()
    }

    /**
     * Pauses, then releases the current player and clears the field. A second call finds null and
     * does nothing, and players from earlier binds are not reached here.
     */
    fun releasePlayer() {
        player?.pause()
        player?.release()
        player = null
    }





}
