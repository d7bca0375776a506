/*
 * Binds each detail page for a charging-animation wallpaper. Every bind shows the floating info
 * panel, loads the preview image and sets up the player view with no controls. It then fills the
 * author, collect, like, tag and description views, wires the click handlers and stores the holder
 * with its bean in the controller's holders under the layout position. refreshItem reads that
 * entry later to rebind only the info views for one position. Tapping the root toggles the panel,
 * with the item view's tag recording whether it is shown, and scroll state changes pause image
 * requests while the list moves.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.DetailItemListener
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.Strings
import unnamed.WallPaperItem

class Detail4ChargeAdapter(
    activity: AppCompatActivity,
    rb: DetailVideoController,
) : BaseDetailAdapter(activity, 0, Strings.decode(""), R.layout.layout_wallpaper_detail_4_charge),
    DetailItemListener {

    /**
     * Shared controller: each bind writes to its holders, and refreshItem reads from them.
     */
    var dataHolder : DetailVideoController = rb
    /**
     * Set while dragging or settling and cleared on idle, so resumeRequests runs only after
     * pauseRequests has been called.
     */
    private var isScrolling = false

    override fun onBindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        Tag.log(Strings.decode("") + holder.hashCode())
        bindMedia(holder, bean)
        bindClickListeners(holder, bean)
        // Keyed by layoutPosition, so a recycled holder bound at a new position is stored under
        // the new key, while its old key keeps the earlier entry until that position is bound
        // again.
        dataHolder.holders.put(holder.layoutPosition, WallPaperItem(holder, bean))
    }

    private fun bindMedia(holder: BaseViewHolder, bean: WallPaperBean) {
        // Runs on every bind, so a recycled view whose panel was hidden by a tap starts visible
        // again with its tag set to true.
        showFloat(holder, bean)
        bindDetailInfo(holder, bean)
        // Zoom fills the frame by cropping the video instead of letterboxing it.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // Made visible on each bind, so a reused view always shows the preview image for the new
        // bean.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader.with(context).load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun bindDetailInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        loadImage(context, holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor), bean.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById<ImageView>(R.id.ivCollect), bean.collectStatus)
        setCollectCount(holder.itemView.findViewById<TextView>(R.id.tvCollect), bean.collectNum)
        setLikeIcon(holder.itemView.findViewById<ImageView>(R.id.ivLike), bean.likeStatus)
        setLikeCount(holder.itemView.findViewById<TextView>(R.id.tv_like_count), bean.likeNum)
        (holder.itemView.findViewById<TextView>(R.id.tv_author)).text = Strings.decode("") + bean.designer
        setTagList(holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), bean.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            // With no author the tap does nothing; this check is what lets the later !! read go
            // through.
            if (bean.author == null) {
                return@setOnClickListener
            }
            AuthorUserInfoActivity.start(activity, bean.author!!)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            onApplyClick(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            shareWallpaper(holder, bean)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            onApplyStaticClick(holder, bean)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            onSetWallpaperAction(holder, bean)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is true while the panel is shown, since showFloat and hideFloat set it, so
            // each tap flips the panel between shown and hidden.
            if (holder.itemView.tag == true) {
                hideFloat(holder, bean)
            } else {
                showFloat(holder, bean)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // A second tap on the same icon within 1000 ms is ignored, so rapid taps send one
            // collect action rather than several.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000L)) {
                return@setOnClickListener
            }
            onCollectClick(bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivLike), 1000L)) {
                return@setOnClickListener
            }
            onLikeClick(bean)
        }
    }

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        bindVipTag(holder, bean)
    }

    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        // Only a vipFeatures value of exactly 1 shows the tag; 0 or any other value hides it.
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility =
            if (bean.vipFeatures == 1) View.VISIBLE else View.GONE
    }

    /**
     * Rebinds only the author image, collect and like icons and counts, designer name, tags and
     * description for the stored position; media and click listeners stay as they were. If no
     * entry exists for the position, the !! throws, the catch swallows it, and nothing is redrawn.
     */
    override fun refreshItem(position: Int) {
        try {
            val wallPaperItem = dataHolder.holders.get(position)!!
            bindDetailInfo(wallPaperItem.holder, wallPaperItem.wallPaperBean)
        }catch (e:Exception){

        }

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling both pause image requests; idle resumes them only when a pause
        // came first, and any exception from the loader is ignored.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                try {
                    if (isScrolling) {
                        ImageLoader.with(activity).resumeRequests()
                    }
                    isScrolling = false
                } catch (e: Exception) {

                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                try {
                    isScrolling = true
                    ImageLoader.with(activity).pauseRequests()
                } catch (e: Exception) {

                }
            }
        }
    }
}
