/*
 * Binds each static wallpaper page in a detail pager. A bind fills the info texts, loads the
 * wallpaper bitmap into ivDetail, wires the tap handlers and the integral entrance, then records
 * the holder by layout position in the shared DetailVideoController so refreshItem can rebind its
 * info later. Whether the floating overlay is shown is kept in itemView.tag as a Boolean:
 * showFloat and hideFloat write it, and toggleFloat reads it. Tap handlers drop repeats within
 * 1000 ms, then delegate collect, apply, set-wallpaper and share work to the base adapter.
 */
package com.dalritro.pipi.wallpaper.detail.view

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
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.AppUserManager
import unnamed.WallPaperItem
import unnamed.DetailVideoController
import unnamed.IntegralDialogHelper
import unnamed.Strings
import unnamed.CustomTarget
import unnamed.ImageLoader
import unnamed.ImageTarget

/**
 * 静态壁纸详情 Adapter。
 * 负责静态壁纸的数据绑定、悬浮层控制以及操作按钮事件分发，
 * 具体的设置/下载/分享等工作由父类 {@link BaseDetailAdapter} 实现。
 */
class Detail4StaticAdapter(
    activity: AppCompatActivity,
    from: String?,
    rb: DetailVideoController
) : BaseDetailAdapter(activity, 1, from, R.layout.layout_wallpaper_detail_4_static) {
    /**
     * 当前 Adapter 持有的 [DetailVideoController] 引用，按位置记录已绑定的条目。
     */

    var dataSource: DetailVideoController = rb
    /**
     * 重新绑定指定位置条目的信息。
     */

    override fun refreshItem(i: Int) {
        // If no holder is recorded for i, item is null and the !! throws; the catch turns that,
        // and any failure inside bindInfo, into a silent no-op.
        try {
            val item: WallPaperItem? =
                dataSource.holders[i]
            // Only the info part is rebound (collect icon and count, author, tags, description);
            // the image and listeners stay as they were.
            bindInfo(item!!.holder, item.wallPaperBean)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * 绑定列表数据。
     */
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        // showFloat runs inside this call before anything else, so every freshly bound page starts
        // with the overlay visible and tag true, even if a recycled holder had it hidden.
        bindStaticWallpaper(holder, bean)
        bindClickListeners(holder, bean)
        bindMoveIntegralEntrance(holder)
        // Keyed by layout position, so binding a holder at a position already in the map replaces
        // that entry.
        dataSource.holders
            .put(
                holder.getLayoutPosition(),
                WallPaperItem(holder, bean)
            )
    }

    private fun bindMoveIntegralEntrance(holder: BaseViewHolder) {
        val moveIntegralEntrance: ImageView =
            holder.itemView.findViewById(R.id.moveIntegralEntrance)
        IntegralDialogHelper.showAndBind(moveIntegralEntrance)
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        // Each handler receives this adapter as a parameter and calls back through it.
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener { view: View ->
            openAuthorInfo(bean, this, view)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { view: View ->
                onSetWallpaperClick(this, holder, bean, view)
            }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener { view: View ->
            onDownloadClick(holder, this, bean, view)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener { view: View ->
            onShareClick(this, holder, bean, view)
        }
        // Tapping anywhere on the root flips the overlay between shown and hidden.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view: View ->
            toggleFloat(
                holder,
                this,
                bean,
                view
            )
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener { view: View ->
            onCollectClick(
                holder,
                this,
                bean,
                view
            )
        }
    }


    private fun bindStaticWallpaper(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloat(holder, bean)
        bindInfo(holder, bean)
        // The player view is set to zoom-fill with no playback controls; on this static page the
        // picture itself is shown by ivDetail.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader.with(context)
            .asBitmap().load(bean.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: ImageTarget<in Bitmap>?
                ) {
                    // the holder shows another wallpaper by now
                    if (getItemOrNull(holder.layoutPosition) !== bean) return
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(bitmap)
                    // Runs only after the bitmap has been placed and the identity check above has
                    // passed.
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), bean)
                }

                // Nothing is cleared here, so the view keeps whatever bitmap it last showed until
                // a new load replaces it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    private fun bindInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        // The progress overlay is hidden on every bind and refresh, so a recycled holder does not
        // carry one over.
        holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        loadImage(
            context,
            holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor),
            bean.author?.headUrl
        )
        setCollectIcon(
            holder.itemView.findViewById<ImageView>(R.id.ivCollect),
            bean.collectStatus
        )
        setCollectCount(
            holder.itemView.findViewById<TextView>(R.id.tvCollect),
            bean.collectNum
        )
        // The designer name is appended to the decrypted prefix; a null designer is rendered by
        // string concatenation rather than failing.
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            Strings.decrypt("") + bean.designer
        setTagList(holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), bean.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }
    /**
     * 隐藏悬浮层。
     */

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        // tag = false is what makes the next root tap show the overlay again.
        holder.itemView.tag = false
    }
    /**
     * 展示悬浮层，并更新 VIP 标记。
     */

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        // The tag is set before the overlay changes visibility, matching the value toggleFloat
        // checks.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        updateVipTag(holder, bean)
    }
    /**
     * 根据 VIP 特征决定是否展示价格标签。
     */

    private fun updateVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        // Only vipFeatures == 1 shows the tag; any other value, including 0, hides it.
        if (bean.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility =
                View.VISIBLE
            // Outside IAA mode, or when no single product is available, the tag keeps whatever
            // text it already had from the layout or an earlier bind.
            if (AppUserManager.isIaaMode()) {
                // This local bean shadows the wallpaper parameter; from here on, bean refers to
                // the product.
                val bean: VipProductBean? = PayManager.getSingleProduct()
                if (bean != null) {
                    val price: String = Strings.decrypt("") + bean.showAmount
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text = price
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }

    private fun onCollectClick(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View?
    ) {
        // A second tap on ivCollect within 1000 ms of the last accepted one is ignored, which
        // prevents duplicate collect requests.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
            return
        }
        adapter.onCollectClick(bean)
    }

    private fun onShareClick(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View?
    ) {
        adapter.shareWallpaper(holder, bean)
    }

    /**
     * 切换悬浮层展示状态。
     */
    private fun toggleFloat(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View?
    ) {
        // A tag that was never set, or is anything other than true, counts as hidden, so the tap
        // shows the overlay.
        if (holder.itemView.tag == true) {
            adapter.hideFloat(holder, bean)
        } else {
            adapter.showFloat(holder, bean)
        }
    }

    private fun onDownloadClick(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View?
    ) {
        // Debounced on ivDownload for 1000 ms; the download tap is handled by the base adapter's
        // onApplyClick.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000)) {
            return
        }
        adapter.onApplyClick(holder, bean)
    }

    private fun onSetWallpaperClick(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View?
    ) {
        // A null view ends the call before debouncing; otherwise the clicked view itself is
        // debounced for 1000 ms.
        if (!DebouncingUtils.isValid(view ?: return, 1000)) {
            return
        }
        adapter.onSetWallpaperAction(holder, bean)
    }

    private fun openAuthorInfo(bean: WallPaperBean, adapter: Detail4StaticAdapter, view: View?) {
        // Without an author there is no page to open, so the tap does nothing.
        if (bean.author == null) return
        AuthorUserInfoActivity.start(adapter.activity, bean.author!!)
    }
}
