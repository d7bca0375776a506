/*
 * Shows a list of wallpaper previews in which each item loads its still image. A single shared
 * ExoPlayer plays the video of one position into that item's TextureView. The player is created
 * lazily on first use, muted, and repeats its one item, and its listener resizes the playing
 * item's texture once the video size is known. Binding position 0 starts playback there, and
 * playAt moves the player to another position by replacing its media item. release should be the
 * last call.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.app.Activity
import android.view.TextureView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.video.VideoSize as PlaybackInfo
import unnamed.TextureViewHelper
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer

class VideoPreviewAdapter(val activity: Activity) :
    BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_video),
    LoadMoreProvider {

    /**
     * 当前 ExoPlayer 正在播放的位置索引。
     *
     * 用于跟踪和记录当前视频播放器正在播放的视频项的位置索引。
     * 在视频播放时，可以使用该属性来获取当前正在播放的视频位置。
     */
    private var playingPosition = 0

    /**
     * 懒加载初始化 ExoPlayer 对象。
     *
     * 使用 lazy 委托，表示在首次读取该属性时才会进行初始化操作。
     * 并添加一个监听器来处理播放器的状态和视频尺寸变化。
     */
    private val exoPlayer: VideoPlayer by lazy {
        // 创建 ExoPlayer 实例
        VideoPlayer.Builder(context).build().apply {
            // 设置播放模式为循环播放
            repeatMode = Player.REPEAT_MODE_ONE
            // With playWhenReady set, prepare alone starts playback once buffering completes;
            // volume 0 keeps previews silent.
            playWhenReady = true
            volume = 0f
            // 添加一个监听器来处理播放器的状态和视频尺寸变化
            addListener(object : Player.Listener {
                // 当播放状态发生变化时触发
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // 当准备就绪时开始播放
                    if (playbackState == Player.STATE_READY) {
                        // Runs each time the state returns to READY, for example after
                        // rebuffering, so playback resumes without another playAt.
                        exoPlayer.play()
                    }
                }

                // 当视频尺寸发生变化时触发
                override fun onVideoSizeChanged(videoSize: PlaybackInfo) {
                    // Uses playingPosition as it is when the size event arrives. If that item's
                    // holder is not laid out, for example scrolled off screen, no resize happens.
                    super.onVideoSizeChanged(videoSize)
                    // 在 recyclerView 中找到对应位置的 ViewHolder
                    val holder = recyclerView?.findViewHolderForLayoutPosition(playingPosition)
                    // 如果找到了对应位置的 ViewHolder
                    if (holder != null) {
                        // 获取视频视图的高度和宽度
                        val viewHeight = holder.itemView.findViewById<TextureView>(R.id.surfaceView).measuredHeight.toFloat()
                        // The texture is adjusted from the view's measured size and the video's
                        // size. Before the first layout pass the measured values are 0.
                        val viewWidth = holder.itemView.findViewById<TextureView>(R.id.surfaceView).measuredWidth.toFloat()
                        // 调整视频视图的尺寸
                        TextureViewHelper.adjustTextureSize(
                            holder.itemView.findViewById<TextureView>(R.id.surfaceView),
                            viewWidth,
                            viewHeight,
                            videoSize.width.toFloat(),
                            videoSize.height.toFloat()
                        )
                    }
                }
            })
        }
    }

    /**
     * 播放指定位置的图片/视频。
     *
     * @param position 图片/视频在 RecyclerView 中的位置。
     * @param holder 可选参数，表示对应位置的 ViewHolder。如果为空，会自动查找对应位置的 ViewHolder。
     */
    fun playAt(position: Int, holder: BaseViewHolder? = null) {
        // 如果 ViewHolder 为空，根据位置查找对应的 ViewHolder
        var viewHolder: RecyclerView.ViewHolder? = holder ?: recyclerView?.findViewHolderForLayoutPosition(position)
        // 如果找到了对应位置的 ViewHolder
        viewHolder?.let {
            // 更新正在播放的位置为当前位置
            playingPosition = position
            // 获取视频 URL
            val videoUrl = data[position].videoUrl
            // 创建媒体项
            val mediaItem = MediaItem.Builder()
                .setUri(videoUrl)
                .setMediaId(position.toString())
                .build()
            // 设置视频播放器的视频纹理视图
            exoPlayer.setVideoTextureView(
                it.itemView.findViewById(R.id.surfaceView)
            )
            // 将媒体项添加到 ExoPlayer，准备播放
            exoPlayer.setMediaItem(mediaItem)
            // setMediaItem replaces any previous item, so only the latest position plays and its
            // view owns the video output. The position must index into data, or data[position]
            // throws.
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    /**
     * 释放 exoPlayer 资源。
     */
    fun release() {
        // Reading exoPlayer here creates the player if it was never used and then releases it; no
        // playAt may follow.
        exoPlayer.release()
    }

    override fun convert(holder: BaseViewHolder, assortedWallpaperBean: AssortedWallpaperBean) {
        ImageLoader.with(context)
            .load(assortedWallpaperBean.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.surfaceImageView))
        // convert runs on every bind, so each rebind of position 0, such as scrolling back to it,
        // restarts playback there, whichever position was playing.
        if (holder.layoutPosition == 0) {
            playAt(0, holder)
        }
    }
}
