/*
 * Binds the wallpaper detail page shown to guests. Each bind sets up the player view and cover
 * image with the control group visible. It then attaches the set-wallpaper button and a root tap
 * that toggles the group, and records the holder and bean in the DetailVideoController by layout
 * position. The item view's tag holds true while the group is shown, and showGroup and hideGroup
 * keep the two in step. onBindItem hands the activity to AppUserManager.restartToLauncher instead
 * of binding anything.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AppUserManager
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.Strings
import unnamed.WallPaperItem

/**
 * 壁纸详情页 访客 Adapter
 */
class Detail4GuestAdapter(
    activity: AppCompatActivity,
    rb: DetailVideoController
) : BaseDetailAdapter(activity, 0,
    Strings.decrypt(""),
    R.layout.layout_wallpaper_detail_4_guest
) {

    /**
     * Controller passed in by the caller; convert fills its holders registry, keyed by layout
     * position.
     */
    var cache: DetailVideoController = rb

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {

        bindDynamicContent(holder, item)

        bindClickListeners(holder, item)

        // Registered after binding, so an entry found by position always has its views and
        // listeners set up.
        cache.holders.put(holder.layoutPosition, WallPaperItem(holder, item))
    }

    override fun onBindItem(holder: BaseViewHolder, t: WallPaperBean) {
        AppUserManager.restartToLauncher(activity)
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {

        //设置壁纸
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { onSetWallpaperAction(holder, item) }
        //切换功能选择面板的显示与隐藏
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is true after binding, so the first tap hides the group and stores false,
            // and the next tap shows it again.
            if (holder.itemView.tag == true) {
                hideGroup(holder, item)
            } else {
                showGroup(holder, item)
            }
        }
    }


    private fun bindDynamicContent(holder: BaseViewHolder, item: WallPaperBean) {

        showGroup(holder, item)

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        ImageLoader.with(context).load(item.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun showGroup(holder: BaseViewHolder, item: WallPaperBean) {

        holder.itemView.tag = true

        // A ConstraintLayout Group applies its visibility to every view it references, so this one
        // call shows or hides the whole control set.
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(holder: BaseViewHolder, item: WallPaperBean) {

        holder.itemView.tag = false

        holder.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }

}
