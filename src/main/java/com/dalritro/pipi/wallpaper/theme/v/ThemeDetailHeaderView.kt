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
import unnamed.m
import unnamed.my
import unnamed.u54a0u6213u6213u5a2fu6d0au6213u5a2f
import unnamed.w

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

    private val exoPlayer by lazy {
        m.u5a2fu6213u6213u6213u6213u54a0u54a0u6d0au5a2f(this.activity).戓咠咠戓咠咠娯娯().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            // 自动播放并静音
            娯娯洊洊洊咠娯娯咠咠(true)
            娯咠娯戓戓咠娯(0F)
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

    init {
        execute()
    }

    fun release3() {
        exoPlayer.release()
    }

    override fun initViews() {
        exoPlayer.戓洊咠娯娯娯戓(rootView.findViewById<TextureView>(R.id.playerView))
        PagerSnapHelper().attachToRecyclerView(rootView.findViewById(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        adapter.洊洊咠戓娯戓咠娯戓咠().娯戓娯戓戓咠娯戓戓(3)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun bindCarousels() {
        themeBean.carousels?.let {
            adapter.戓咠咠娯戓娯咠戓娯(it)
            indexAdapter.戓咠咠娯戓娯咠戓娯(it)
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
                        val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                        indexAdapter.setSelectedPosition(pos)
                        indexAdapter.notifyDataSetChanged()
                    }
                }
            })

        exoPlayer.咠戓洊洊咠洊戓咠娯洊(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: my) {
                super.onVideoSizeChanged(videoSize)
                rootView.findViewById<TextureView>(R.id.playerView)?.let {
                    val viewHeight = it.measuredHeight.toFloat()
                    val viewWidth = it.measuredWidth.toFloat()
                    scaleTextureView(
                        it,
                        viewWidth,
                        viewHeight,
                        videoSize.娯娯咠娯戓咠咠戓戓.toFloat(),
                        videoSize.洊咠娯咠戓娯戓洊.toFloat()
                    )
                }
            }
        })
    }

    override fun onDetached() {
    }

    fun bindWallpaper(bean: ThemeWallpaperBean) {
        if (bean.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            val mediaItem = w.娯戓戓戓洊咠戓娯(bean.wpUrl)
            exoPlayer.娯戓洊咠戓娯洊戓(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val wpUrl = bean.wpUrl
            if (bean.isCustom()) {
                u54a0u6213u6213u5a2fu6d0au6213u5a2f
                    .娯洊娯娯洊洊娯洊(activity)
                    .洊戓洊洊咠(Uri.parse(wpUrl))
                    .洊娯娯娯洊戓咠娯戓洊(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else
                u54a0u6213u6213u5a2fu6d0au6213u5a2f
                    .娯洊娯娯洊洊娯洊(activity)
                    .load(wpUrl)
                    .洊娯娯娯洊戓咠娯戓洊(rootView.findViewById<ImageView>(R.id.imgStatic))
        }
    }

    inner class Adapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        LoadMoreProvider {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            u54a0u6213u6213u5a2fu6d0au6213u5a2f.洊娯咠戓(咠戓洊戓娯娯戓咠戓洊()).load(item.url)
                .洊娯娯娯洊戓咠娯戓洊(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }
    }

    inner class IndexAdapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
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

        private var selectedPosition = 0

        fun setSelectedPosition(pos: Int) {
            selectedPosition = pos
        }

        fun getSelectedPosition(): Int = selectedPosition
    }
}
