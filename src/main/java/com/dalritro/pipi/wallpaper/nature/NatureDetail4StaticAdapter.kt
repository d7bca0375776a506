/*
 * Builds the pages of a wallpaper detail list that each show a static image. convert binds each
 * page: it loads the image, fills the info views, shows the floating panel and attaches click
 * handlers. It then stores the holder and its bean in dataSource.holders under the holder's layout
 * position. refreshItem later reads that map to rebind only the info views for one position,
 * without reloading the bitmap. itemView.tag mirrors whether the floating panel is visible:
 * showFloat and hideFloat write it and the root click reads it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.CustomTarget
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.Strings
import unnamed.WallPaperItem

/**
 * dataSource is shared state: convert writes its holders map on every bind, and refreshItem reads
 * it back by position.
 */
class NatureDetail4StaticAdapter(
    activity: AppCompatActivity,
    adId: String?,
    var dataSource: DetailVideoController
) : BaseDetailAdapter(activity, 1, adId, R.layout.layout_wallpaper_detail_4_static_nature) {

    /**
     * showFloat runs first so every freshly bound page starts with the panel visible and the tag
     * true, even when the view is recycled from a page whose panel was hidden.
     */
    private fun bindDetail(helper: BaseViewHolder, t: WallPaperBean) {
        showFloat(helper, t)
        bindInfo(helper, t)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bitmap loads asynchronously, so a recycled holder may get the result after it has
        // been rebound.
        ImageLoader.with(context)
            .asBitmap()
            .load(t.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ImageTarget<in Bitmap>?) {
                    // the holder shows another wallpaper by now
                    if (getItemOrNull(helper.layoutPosition) !== t) return
                    helper.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    loadFirstImage(helper.itemView.findViewById<ImageView>(R.id.ivDetail), t)
                }

                // Left empty, so the image view keeps whatever bitmap it last received.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    /**
     * Reused by refreshItem, so the collect icon, count, tags and text can change without touching
     * the image.
     */
    private fun bindInfo(helper: BaseViewHolder, t: WallPaperBean) {
        helper.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        loadImage(context, helper.itemView.findViewById<CircleImageView>(R.id.imgAuthor), t.author?.headUrl)
        setCollectIcon(helper.itemView.findViewById<ImageView>(R.id.ivCollect), t.collectStatus)
        setCollectCount(helper.itemView.findViewById<TextView>(R.id.tvCollect), t.collectNum)
        helper.itemView.findViewById<TextView>(R.id.tv_author).text = Strings.decrypt("") + t.designer
        setTagList(helper.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), t.tags)
        helper.itemView.findViewById<TextView>(R.id.tvDesc).text = t.wallpaperName
    }

    private fun bindClickListeners(helper: BaseViewHolder, t: WallPaperBean) {
        helper.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener { view: View ->
            if (t.author == null) {
                return@setOnClickListener
            }
            // The early return above means start is reached only when author is non-null.
            AuthorUserInfoActivity.start(activity, t.author!!)
        }
        helper.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { view: View ->
            if (!DebouncingUtils.isValid(view, 1000)) {
                return@setOnClickListener
            }
            onSetWallpaperAction(helper, t)
        }
        helper.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener { view: View ->
            if (!DebouncingUtils.isValid(helper.itemView.findViewById<ImageView>(R.id.ivDownload), 1000)) {
                return@setOnClickListener
            }
            onApplyClick(helper, t)
        }
        // Tapping the page toggles the floating info panel
        helper.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view: View ->
            if (helper.itemView.tag == true) {
                hideFloat(helper, t)
            } else {
                showFloat(helper, t)
            }
        }

        helper.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener { view: View ->
            if (!DebouncingUtils.isValid(helper.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
                return@setOnClickListener
            }
            onCollectClick(t)
        }
    }

    private fun bindVipTag(helper: BaseViewHolder, t: WallPaperBean) {
        // Only vipFeatures equal to 1 shows the tag; 0, null or any other value hides it. It is
        // called from showFloat, so the tag is re-evaluated each time the panel opens.
        helper.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = if (t.vipFeatures == 1) View.VISIBLE else View.GONE
    }

    private fun hideFloat(helper: BaseViewHolder, t: WallPaperBean) {
        // The tag becomes false to match the hidden panel, so the next root tap reopens it.
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        helper.itemView.tag = false
    }

    // The item view's tag records whether the floating panel is shown
    private fun showFloat(helper: BaseViewHolder, t: WallPaperBean) {
        helper.itemView.tag = true
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        bindVipTag(helper, t)
    }

    override fun refreshItem(position: Int) {
        try {
            // If no entry exists for the position, the !! throws, and the catch turns the refresh
            // into a silent no-op. Any exception from bindInfo is swallowed the same way.
            dataSource.holders[position]!!.apply {
                bindInfo(holder, wallPaperBean)
            }
        } catch (e: Exception) {
        }
    }

    override fun convert(holder: BaseViewHolder, t: WallPaperBean) {
        bindDetail(holder, t)
        bindClickListeners(holder, t)
        // The entry is written after binding, keyed by the position at bind time. A later bind at
        // the same position replaces it.
        dataSource.holders[holder.layoutPosition] = WallPaperItem(holder, t)
    }
}
