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
import unnamed.u54a0u6213u6213u5a2fu6d0au6213u5a2f
import unnamed.u5a2fu6d0au54a0u5a2fu54a0u5a2fu54a0
import unnamed.u5a2fu6d0au5a2fu6d0au6213u6213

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

    override fun onPlayItem(i: Int) {
        try {
            val ub: WallPaperItem? =
                dataSource.holders[i]
            bindInfo(ub!!.holder, ub.wallPaperBean)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * 绑定列表数据。
     */
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindStaticWallpaper(holder, bean)
        bindClickListeners(holder, bean)
        bindMoveIntegralEntrance(holder)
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
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        u54a0u6213u6213u5a2fu6d0au6213u5a2f.洊娯咠戓(getContext())
            .洊咠娯戓戓洊戓娯戓咠().load(bean.getWallpaperImg())
            .戓洊戓洊(object : u5a2fu6d0au5a2fu6d0au6213u6213<Bitmap>() {
                override fun 娯咠娯戓戓咠娯(
                    bitmap: Bitmap,
                    transition: u5a2fu6d0au54a0u5a2fu54a0u5a2fu54a0<in Bitmap?>?
                ) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(bitmap)
                    showDetailImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), bean)
                }

                override fun 娯洊咠娯洊娯咠戓(placeholder: Drawable?) {
                }
            })
    }


    private fun bindInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        loadAvatar(
            getContext(),
            holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor),
            bean.getAuthor()?.headUrl
        )
        updateCollectStatus(
            holder.itemView.findViewById<ImageView>(R.id.ivCollect),
            bean.getCollectStatus()
        )
        updateCollectNum(
            holder.itemView.findViewById<TextView>(R.id.tvCollect),
            bean.getCollectNum()
        )
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            Strings.decrypt("") + bean.getDesigner()
        setTags(holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), bean.getTags())
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.getWallpaperName()
    }
    /**
     * 隐藏悬浮层。
     */

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }
    /**
     * 展示悬浮层，并更新 VIP 标记。
     */

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        updateVipTag(holder, bean)
    }
    /**
     * 根据 VIP 特征决定是否展示价格标签。
     */

    private fun updateVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        if (bean.getVipFeatures() == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility =
                View.VISIBLE
            if (AppUserManager.isIaaMode()) {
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
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
            return
        }
        adapter.collectWallpaper(bean)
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
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000)) {
            return
        }
        adapter.downloadWallpaper(holder, bean)
    }

    private fun onSetWallpaperClick(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View?
    ) {
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        adapter.setWallpaper(holder, bean)
    }

    private fun openAuthorInfo(bean: WallPaperBean, adapter: Detail4StaticAdapter, view: View?) {
        if (bean.getAuthor() == null) return
        AuthorUserInfoActivity.launcher.start(adapter.getActivity(), bean.getAuthor()!!)
    }
}
