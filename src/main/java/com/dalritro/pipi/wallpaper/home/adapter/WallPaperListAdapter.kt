package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.ImageLoader
import unnamed.SdkInitializer

/**
 * The two-column grid of wallpapers of the home and list pages. [showAd] lets the list carry ad items, placed at
 * [topAdTag] (the first ad slot) and [bottomAdTag] (the following ones); [listType] is the type its list hands the detail
 * (1 pictures, any other value videos), kept here only.
 */
class WallPaperListAdapter(
    val activity: Activity,
    list: ArrayList<WallPaperBean>,
    val showAd: Boolean = false,
    val listType: Int = 0
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_interact_selection_list_adapter, list), LoadMoreModule {

    enum class AdapterMode { COMMON, DECORATE, TEXT_LOCK }

    var topAdTag: AdTag? = null
    var bottomAdTag: AdTag? = null
    /** Where NatureAdListener moves a shown ad. */
    var adContainer: AdContainer? = null
    var mode = AdapterMode.COMMON
    private var fragment: Fragment? = null

    /** Images then load with [fragment]'s lifecycle. */
    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setAdapterMode(mode: AdapterMode) {
        this.mode = mode
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        val url = item.reSizeImg.ifEmpty { item.wallpaperImg.ifEmpty { item.previewImage ?: "" } }
        if (url.isNotEmpty()) {
            (fragment?.let { ImageLoader.with(it) } ?: ImageLoader.with(context)).load(url).into(holder.getView<ImageView>(R.id.imgPreView))
        }
        // an ad slot has no picture: it keeps no picture area, nor the picture of the cell it reuses
        holder.getView<ImageView>(R.id.imgPreView).visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        holder.getView<ImageView>(R.id.imgVipTag).visibility = if (item.vipFeatures == 1) View.VISIBLE else View.GONE
        holder.getView<ImageView>(R.id.imgWallpaperType).visibility = View.GONE
        bindAdView(item, holder)
    }

    /** An item that ListDataHelper marked as an ad slot shows the ad of its slot's tag in flAd. */
    private fun bindAdView(item: WallPaperBean, holder: BaseViewHolder) {
        val flAd = holder.getView<FrameLayout>(R.id.flAd)
        val adTag = when (item.coverAdType) {
            ListDataHelper.ListAdType.FIXED_AD, ListDataHelper.ListAdType.BANNER_FIXED_AD -> topAdTag
            ListDataHelper.ListAdType.N21_AD, ListDataHelper.ListAdType.BANNER_N21_AD -> bottomAdTag
            else -> null
        }
        flAd.removeAllViews()
        flAd.visibility = if (adTag == null) View.GONE else View.VISIBLE
        adTag ?: return
        AdController2.Builder(adTag)
            .withExtra(holder.layoutPosition)
            .withContainer(SdkInitializer.createAdContainer(flAd))
            .withListener(object : AdListener() {
                override fun onItemSelected(s: AdController2) {
                    if (holder.layoutPosition == s.extra) s.showAd(activity)
                }
            })
            .build()
            .loadAd(activity)
    }
}
