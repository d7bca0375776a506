/*
 * Binds theme rows and two kinds of ad rows in one list, choosing each row's layout by the
 * ThemeBean's itemType. Theme rows get their images and text filled in directly. Ad rows clear
 * their container and start an ad load through AdController2, using an ad tag picked by the row's
 * type.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.AdCardView
import unnamed.SdkInitializer
import unnamed.AdController2
import unnamed.AdItemView
import unnamed.AdResponse
import unnamed.AdWrapper
import unnamed.ImageLoader
import unnamed.LoadMoreProvider

class ThemeListAdapter: BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(), LoadMoreProvider {

    /**
     * Types 1 and 2 share one layout and differ only in the ad tag they load.
     */
    init {
        addItemType(0, R.layout.item_theme_list)
        addItemType(1, R.layout.item_theme_list_for_ad)
        addItemType(2, R.layout.item_theme_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: ThemeBean) {
        // Items of any other type are left unbound.
        when(item.itemType) {
            0 -> {
                convertThemeItem(holder, item)
            }
            1 -> loadAd(1, holder)
            2 -> loadAd(2, holder)
        }
    }

    private fun convertThemeItem(holder: BaseViewHolder, item: ThemeBean) {
        holder.itemView.run {
            ImageLoader.with(this@ThemeListAdapter.context).load(item.coverImg).into(this.findViewById<ImageView>(R.id.imgCover))
            // The avatar loads only when both the author and the head URL exist, and nothing
            // resets it otherwise.
            item.author?.headUrl?.let {
                ImageLoader.with(this@ThemeListAdapter.context).load(it).placeholder(R.drawable.place_holder_c12).into(this.findViewById<CircleImageView>(R.id.imgAuthor))
            }
            this.findViewById<TextView>(R.id.tvName).text = item.themeTitle?:""
            this.findViewById<TextView>(R.id.tvAuthor).text = item.author?.name?:""
            this.findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr?:""
            // A vipFeatures value of 1 shows the badge, and any other value hides it.
            if (item.vipFeatures == 1) {
                this.findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
            }else {
                this.findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
            }
        }
    }

    /**
     * Read once on first access; the same activity is reused for the adapter's whole life.
     */
    private val topActivity: Activity? by lazy { ActivityUtils.getTopActivity() }

    private fun createProvider(container: ViewGroup): AdCardView {
        return AdCardView().apply {
            setCreator { type, context, container, wrapper ->
                createAdView(type, context, container, wrapper)
            }
            attachTo(container)
        }
    }

    private fun createAdView(type: Int, context: Context, container: ViewGroup, wrapper: AdWrapper<*>): AdResponse? {

        // Only type 51 yields an ad view; any other type returns null.
        return when(type) {
            51
            -> AdItemView(context, container)
            else -> null
        }
    }

    private fun loadAd(type: Int, holder: BaseViewHolder) {
        // Cleared first, so a recycled holder drops the earlier ad even when the load is skipped
        // below.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        if (topActivity == null) {
            return
        }
        val tag = when(type) {
            1 -> AdTag.AD_33029
            2 -> AdTag.AD_33022
            else -> null
        }

        tag ?: return
        // The holder's layout position goes along as extra data, and the request is built with
        // auto-show.
        AdController2.Builder(tag)
            .withExtra(holder.layoutPosition)
            .withContainer(SdkInitializer.wrap(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
            .withAutoShow()
            .build()
            .loadAd(topActivity!!)
    }
}
