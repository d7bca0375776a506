/*
 * Binds grid rows of three kinds. Type 0 shows only the item's preview image, tag icon and debug
 * views. Types 1 and 2 bind that same content and then load an ad into the row's flAd frame, each
 * type using its own ad tag. Ads are loaded with one activity, captured lazily the first time an
 * ad row is bound.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdController2
import unnamed.DebugViewBinder
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.SdkInitializer

class GravityAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(),
    LoadMoreProvider {
    /**
     * Resolved on first use from whichever activity is on top at that moment, then reused for
     * every later ad.
     */
    private val activity by lazy {
        ActivityUtils.getTopActivity()
    }

    init {
        // Types 1 and 2 share one layout; only the ad tag picked in bindAdItem tells them apart.
        addItemType(0, R.layout.item_gravity_list)
        addItemType(1, R.layout.item_gravity_list_for_ad)
        addItemType(2, R.layout.item_gravity_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // A type outside 0 to 2 matches no branch and binds nothing.
        when (item.type) {
            0 -> bindNormalItem(holder, item)
            1 -> bindAdItem(1, holder, item)
            2 -> bindAdItem(2, holder, item)
        }
    }

    private fun bindAdItem(id: Int, holder: BaseViewHolder, item: GravityBean) {
        bindNormalItem(holder, item)
        // Rows are recycled, so an ad view left from an earlier position is removed before a new
        // ad is attached.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd)!!.removeAllViews()
        //如果是广告布局，则额外绘制广告
        val adTag = when (id) {
            1 -> AdTag.AD_33028
            2 -> AdTag.AD_33021
            else -> null
        }
        adTag?.let {
            // The row's layout position goes along as extra data, the wrapped flAd frame is the
            // container, and the ad is set to show automatically.
            var ad = AdController2.Builder(it)
                .withExtra(holder.layoutPosition)
                .withContainer(SdkInitializer.wrap(holder.itemView.findViewById<View>(R.id.flAd)!! as FrameLayout))
                .withAutoShow()
                .build()
            ad.loadAd(activity)
        }
    }

    private fun bindNormalItem(holder: BaseViewHolder, item: GravityBean) {
        ImageLoader.with(context).load(item.previewImage).into(
            holder.itemView
                .findViewById<View>(R.id.gravityPreviewImage)!! as ImageView
        )
        // Only a vipFeatures value of exactly 1 selects the VIP tag; any other value shows the
        // bg_3d image.
        ImageLoader
            .with(context)
            .load(
                if (item.vipFeatures == 1) R.mipmap.ic_list_item_vip_tag
                else R.mipmap.bg_3d
            )
            .into(holder.itemView.findViewById<View>(R.id.imgTag)!! as ImageView)
        // Debug views for the item are bound into this row container.
        val llDebugRoot = holder.itemView.findViewById<View>(R.id.llDebugRoot)!! as LinearLayout
        DebugViewBinder.bindDebug(llDebugRoot, item)
    }
}
