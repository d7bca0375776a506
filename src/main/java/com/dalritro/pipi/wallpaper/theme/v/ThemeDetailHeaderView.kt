/*
 * Drives a theme detail header: a horizontal, page-snapping carousel of preview images with a row
 * of dot indicators, and a wallpaper area that shows either a looping muted video or a still
 * image. The carousel and the dot row are filled from the same themeBean.carousels list, and a
 * scroll listener copies the settled page index into the dot adapter. One lazily built ExoPlayer
 * renders into the playerView TextureView, and its video-size callback rescales that view so the
 * video fills it like centerCrop. bindWallpaper switches between the video and image views, and
 * release() frees the player.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.BaseHeaderView
import unnamed.LoadMoreProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.video.VideoSize
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem

class ThemeDetailHeaderView(
    context: AppCompatActivity,
    rootView: View,
    themeBean: ThemeBean
) : BaseHeaderView() {

    /**
     *  拿到播放视频的view来设置大小后重载
     * **/
    private fun scaleTextureView(
        textureView: TextureView,
        outWidth: Float,
        outHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ) {
        // The matrix is applied right to left: preScale first, then the undo-stretch postScale,
        // then the translate, so the net factors are scale*videoWidth/outWidth and
        // scale*videoHeight/outHeight. Example: a 1080x1920 view and a 1920x1080 video give
        // widthRatio 0.5625 and heightRatio about 1.78. The height branch runs, the y factor
        // becomes 1, the drawn width is about 3413 and the offset about -1167, so both sides are
        // cropped equally.
        try {
            val matrix = Matrix()
            val widthRatio = outWidth / videoWidth
            val heightRatio = outHeight / videoHeight
            // 抵消TextureView默认铺满view的拉伸，还原视频原始尺寸
            matrix.postScale(videoWidth / outWidth, videoHeight / outHeight)
            // 按较大的比例等比缩放并居中，效果同 centerCrop
            if (widthRatio < heightRatio) {
                val scale = heightRatio
                matrix.preScale(scale, scale)
                val horizontalOffset = (outWidth - (videoWidth * scale)) / 2
                matrix.postTranslate(horizontalOffset, 0F)
            } else {
                val scale = widthRatio
                matrix.preScale(scale, scale)
                val verticalOffset = (outHeight - (videoHeight * scale)) / 2
                matrix.postTranslate(0F, verticalOffset)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (_: Exception) {
        }
    }

    /**
     * Built on first use from activity, so it must not be touched before activity is assigned.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(this.activity).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            // 自动播放并静音
            playWhenReady = true
            volume = 0F
        }
    }

    private val adapter by lazy {
        Adapter()
    }

    private val indexAdapter by lazy {
        IndexAdapter()
    }

    var rootView: View = rootView
    var themeBean = themeBean
    var activity: AppCompatActivity = context

    /**
     * Placed after the three property assignments, so rootView, themeBean and activity already
     * hold the constructor values when execute() runs.
     */
    init {
        execute()
    }

    /**
     * Reading the lazy property here builds a player if none exists yet and then frees it; the
     * player can't be used after this.
     */
    fun release() {
        exoPlayer.release()
    }

    override fun initViews() {
        exoPlayer.setVideoTextureView(rootView.findViewById<TextureView>(R.id.playerView))
        // Each fling settles on a single page, which lets the scroll listener read one fully
        // visible item.
        PagerSnapHelper().attachToRecyclerView(rootView.findViewById(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        // Asks the load-more module to trigger when scrolling comes within three items of the end.
        adapter.loadMoreModule.preLoadNumber = 3
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun bindCarousels() {
        // Both adapters get the same list, so there is one dot per preview page; a null list
        // leaves both unchanged.
        themeBean.carousels?.let {
            adapter.setNewInstance(it)
            indexAdapter.setNewInstance(it)
        }
    }

    override fun addListeners() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager =
                            rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager as LinearLayoutManager
                        // Returns -1 when no item is fully visible; then no dot matches and all
                        // are drawn dim.
                        val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                        indexAdapter.setSelectedPosition(pos)
                        // The whole row is rebound because both the old and the new selected dot
                        // need new images.
                        indexAdapter.notifyDataSetChanged()
                    }
                }
            })

        exoPlayer.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                rootView.findViewById<TextureView>(R.id.playerView)?.let {
                    // The view's last measured size is used as the output box for the scaling.
                    val viewHeight = it.measuredHeight.toFloat()
                    val viewWidth = it.measuredWidth.toFloat()
                    scaleTextureView(
                        it,
                        viewWidth,
                        viewHeight,
                        videoSize.width.toFloat(),
                        videoSize.height.toFloat()
                    )
                }
            }
        })
    }

    override fun onDetached() {
    }

    fun bindWallpaper(bean: ThemeWallpaperBean) {
        // wpType 0 is played as video; any other value is shown as a still image.
        if (bean.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            val mediaItem = MediaItem.fromUri(bean.wpUrl)
            // Replacing the item, then prepare() and play(), restarts playback for the new URL;
            // onVideoSizeChanged then rescales the view.
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            // Paused rather than released, so the same player is reused when a video wallpaper is
            // bound again.
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val wpUrl = bean.wpUrl
            // Custom wallpapers are loaded from a parsed Uri, and other wallpapers from the URL
            // string as it is.
            if (bean.isCustom) {
                Glide
                    .with(activity)
                    .load(Uri.parse(wpUrl))
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else
                Glide
                    .with(activity)
                    .load(wpUrl)
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
        }
    }

    inner class Adapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        LoadMoreProvider {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            Glide.with(context).load(item.url)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }
    }

    inner class IndexAdapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // The selected dot gets bg_ffffff_circle and every other dot gets bg_80ffffff_circle.
            holder.layoutPosition.let { pos ->
                if (selectedPosition == pos) {
                    holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                        .setImageResource(R.drawable.bg_ffffff_circle)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                        .setImageResource(R.drawable.bg_80ffffff_circle)
                }
            }
        }

        /**
         * Starts at 0, so the first dot is lit before any scroll settles.
         */
        private var selectedPosition = 0

        fun setSelectedPosition(pos: Int) {
            selectedPosition = pos
        }

        fun getSelectedPosition(): Int = selectedPosition
    }
}
