/*
 * Binds each page of a dynamic-wallpaper detail list. Each page has a player view set to zoom
 * without controls, a preview image, a floating overlay that can be toggled, and buttons that call
 * BaseDetailAdapter handlers. onBindItem stores each bound holder and its WallPaperBean in
 * dataProvider.holders, keyed by layout position. refreshItem later uses that entry to redraw only
 * the collect state, author and name. Overlay visibility is tracked in itemView.tag:
 * showFloatLayout sets it true and hideFloatLayout sets it false.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.Strings
import unnamed.WallPaperItem

/**
 * 壁纸详情 —— 动态壁纸
 */
class NatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    referrer: String?,
    var dataProvider: DetailVideoController
) : BaseDetailAdapter(activity, 0, referrer, R.layout.layout_wallpaper_detail_4_dynamic_nature) {

    /**
     * 绑定动态壁纸播放器
     */
    private fun bindMedia(holder: BaseViewHolder, item: WallPaperBean) {
        // 显示浮层
        showFloatLayout(holder, item)
        // 设置壁纸的收藏状态
        updateCollectState(holder, item)
        // RESIZE_MODE_ZOOM keeps the video's aspect ratio and crops it to fill the view, so there
        // are no empty bars.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Turns off the player's built-in controls, so none appear over the wallpaper.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // The preview image is made visible on every bind, so a reused holder shows the still
        // image again.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        // Loads wallpaperImg into the ivDetail view that was just made visible.
        ImageLoader.with(
            context
        ).load(item.wallpaperImg)
            .into(holder.itemView.findViewById(R.id.ivDetail))
    }

    /**
     * 点击事件
     */
    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        val adapter = this
        // 下载
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            adapter.onApplyClick(holder, item)
        }
        // 装扮
        holder.itemView.findViewById<ImageView>(R.id.imgDetailDecorate).setOnClickListener {
            adapter.onDecorateClick(holder, item)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            adapter.onApplyStaticClick(holder, item)
        }
        // 设置壁纸
        holder.itemView.findViewById<ImageView>(R.id.setWallpaper).setOnClickListener {
            adapter.onSetWallpaperAction(holder, item)
        }
        // 切换浮层显示
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is true only after showFloatLayout has run. bindMedia always shows the
            // overlay, so the first tap on a freshly bound page hides it.
            if (holder.itemView.tag == true) {
                hideFloatLayout(holder, item)
            } else {
                showFloatLayout(holder, item)
            }
        }
        // 收藏事件
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // Taps on ivCollect that come within 1000 ms of the last accepted one are dropped, so
            // onCollectClick runs at most once per second.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById(R.id.ivCollect), 1000)) return@setOnClickListener
            adapter.onCollectClick(item)
        }
    }

    /**
     * 显示浮层
     */
    private fun showFloatLayout(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    /**
     * 隐藏浮层
     */
    private fun hideFloatLayout(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * 壁纸的收藏状态
     */
    private fun updateCollectState(holder: BaseViewHolder, item: WallPaperBean) {
        // Sets the filled or outline like icon locally, then also passes the same state to
        // setCollectIcon, which runs last.
        if (item.collectStatus) {
            holder.itemView.findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ic_wallpaper_like_nature_s)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ic_wallpaper_like_nature)
        }
        setCollectIcon(
            holder.itemView.findViewById(R.id.ivCollect),
            item.collectStatus
        )

        setCollectCount(
            holder.itemView.findViewById(R.id.tvCollect), item.collectNum
        )
        // The author label is a decrypted prefix followed by the designer value.
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            Strings.decrypt("") + item.designer
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    override fun onBindItem(holder: BaseViewHolder, item: WallPaperBean) {
        bindMedia(holder, item)
        bindClickListeners(holder, item)
        // Keyed by layoutPosition, so binding the same position again replaces the stored holder
        // and item for it.
        dataProvider.holders.put(holder.layoutPosition,
            WallPaperItem(holder = holder, wallPaperBean = item)
        )
    }

    override fun refreshItem(position: Int) {
        try {
            // If no entry exists for this position, the !! throws and the empty catch leaves the
            // page unchanged. Media and listeners are not rebound here.
            dataProvider.holders.get(position)!!.run {
                updateCollectState(holder, wallPaperBean)
            }
        } catch (e: Exception) {
        }
    }
}
