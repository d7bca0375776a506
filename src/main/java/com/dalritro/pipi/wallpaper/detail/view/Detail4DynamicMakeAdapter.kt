/*
 * Binds each wallpaper detail page of the dynamic type. convert first sets up the player view and
 * the cover image with the function panel shown. It then wires the tap handlers and finally
 * records the holder and bean in the shared DetailVideoController under the holder's layout
 * position. The item view's tag holds true while the panel clFloat is visible; showFloat and
 * hideFloat set it, and the root tap reads it to toggle. refreshItem uses the controller's
 * registry to re-run the placeholder binding for one position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.WallPaperItem

/**
 * 壁纸详情页 动态 内容类型 Adapter
 */
class Detail4DynamicMakeAdapter(activity: AppCompatActivity, dates: String?, rb: DetailVideoController) : BaseDetailAdapter(activity, 0, dates, R.layout.layout_wallpaper_detail_4_dynamic_make) {

    /**
     * Controller passed in by the caller; convert fills its holders registry so a bound page can
     * be found again by position, as refreshItem does.
     */
    var cache: DetailVideoController = rb

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {

        bindDynamicContent(holder, item)

        bindClickListeners(holder, item)

        // Stored last, after content and listeners are set up, so a lookup by position yields a
        // fully bound holder.
        cache.holders.put(holder.layoutPosition, WallPaperItem(holder, item))
    }

    override fun refreshItem(i: Int) {
        try {
            // A missing entry, or one that is not a WallPaperItem, makes this line throw; the
            // catch swallows it, so refreshing an unregistered position does nothing.
            with(cache.holders[i] as WallPaperItem) {
                bindPlaceholder(holder, wallPaperBean)
            }
        } catch (e: Exception) {
        }
    }

    private fun bindPlaceholder(holder: BaseViewHolder, item: WallPaperBean) {
    }


    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {

        //装饰
        holder.itemView.findViewById<ConstraintLayout>(R.id.clDecorate).setOnClickListener { onDecorateClick(holder, item) }
        //充电
        holder.itemView.findViewById<ConstraintLayout>(R.id.clCharge).setOnClickListener { onApplyStaticClick(holder, item) }
        //设置壁纸
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { onSetWallpaperAction(holder, item) }
        //切换功能选择面板的显示与隐藏
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is true right after binding because bindDynamicContent calls showFloat, so
            // the first tap hides clFloat and stores false, and the next tap shows it again.
            if (holder.itemView.tag == true) {
                hideFloat(holder, item)
            } else {
                showFloat(holder, item)
            }
        }
    }


    private fun bindDynamicContent(holder: BaseViewHolder, item: WallPaperBean) {

        showFloat(holder, item)

        bindPlaceholder(holder, item)

        // RESIZE_MODE_ZOOM scales the video to fill the whole view and crops the overflow instead
        // of letterboxing; the built-in playback controls are turned off on the next line.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // Visibility is reset on every bind because holders are reused, and the cover is then
        // loaded from wallpaperImg.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        ImageLoader.with(context).load(item.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {

        holder.itemView.tag = true

        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {

        holder.itemView.tag = false

        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

}
