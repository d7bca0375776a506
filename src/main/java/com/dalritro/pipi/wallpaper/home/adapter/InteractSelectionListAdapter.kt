/*
 * Binds a list of mixed wallpaper beans and opens the matching preview screen when an item is
 * tapped. convert picks a preview image URL by bean subtype. It then applies the show effect, a
 * type or VIP badge and, for beans whose coverAdType is not NULL, an ad slot. openPreview records
 * a tracking event. For gravity and landing beans it also gathers every bean of that subtype from
 * data, so the preview can page through them starting at the tapped one. Ads load only while
 * activity is non-null.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.AdController2
import unnamed.AdListener
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.SdkInitializer
import unnamed.Strings

class InteractSelectionListAdapter(mActivity: Activity? = null) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(
        R.layout.item_interact_selection_list_adapter
    ), LoadMoreProvider {

    /**
     * Kept as a mutable property so it can be assigned after construction; bindAdView loads and
     * shows ads through it and loads nothing while it is null.
     */
    var activity: Activity? = mActivity

    override fun convert(holder: BaseViewHolder, item: BaseBean) {
        val itemView = holder.itemView
        // Only the four listed subtypes supply a URL; any other bean yields an empty string, so
        // the image load below is skipped and the ImageView is not touched.
        val url = when (item) {
            is WallPaperBean -> {
                item.reSizeImg
            }
            is GravityBean -> {
                item.previewImage
            }
            is LandingBean -> {
                item.previewImage
            }
            is MagicBean -> {
                item.previewImage
            }
            else -> ""
        }
        if (!url.isNullOrEmpty()) {
            ImageLoader.with(context)
                .load(url)
                .into(itemView.findViewById<ImageView>(R.id.imgPreView))
        }
        ListShowEffectHelper.showEffect(
            itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView),
            item
        )
        updateTypeBadge(holder,item)
        bindAdView(item, holder)

    }


    private fun updateTypeBadge(holder: BaseViewHolder, bean: BaseBean) {
        val typeImg = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        val vipIcon = holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
        // Both badges are hidden first because holders are recycled, so a badge from an earlier
        // item would otherwise stay visible.
        typeImg.visibility = View.GONE
        vipIcon.visibility = View.GONE
        // The VIP tag takes precedence: a GravityBean with execVipFeatures 1 shows only the VIP
        // tag and no 3D icon.
        if (bean.execVipFeatures == 1) {
            vipIcon.visibility = View.VISIBLE
        } else {
            val typeRes = getTypeIconRes(bean)
            // -1 is getTypeIconRes's value for beans without a type icon, such as WallPaperBean,
            // which leaves both badges hidden.
            if (typeRes != -1) {
                typeImg.visibility = View.VISIBLE
                typeImg.setImageResource(typeRes)
            }
        }
    }

    private fun bindAdView(bean: BaseBean, holder: BaseViewHolder) {
        val flAd = holder.itemView.findViewById<FrameLayout>(R.id.flAd)
        if (bean.coverAdType != ListDataHelper.ListAdType.NULL) {
            activity?.let {
                flAd.visibility = View.VISIBLE
                // Drops any ad view left from an earlier binding of this recycled holder before a
                // new ad is loaded.
                flAd.removeAllViews()
                var adTag: AdTag? = null
                when (bean.coverAdType) {
                    ListDataHelper.ListAdType.FIXED_AD -> {
                        //固定广告
                        adTag = AdTag.AD_33037
                    }
                    ListDataHelper.ListAdType.N21_AD -> {
                        adTag = AdTag.AD_33038
                    }
                    else -> {}
                }
                // Any other non-NULL ad type leaves adTag null, so the container is made visible
                // but no ad is loaded into it.
                adTag?.let { myAdTag ->
                    AdController2.Builder(myAdTag)
                        .withExtra(holder.layoutPosition)
                        .withContainer(SdkInitializer.createAdContainer(flAd))
                        .withListener(object : AdListener() {
                            override fun onItemSelected(s: AdController2) {
                                // If the holder was rebound to another position before the
                                // callback, the ad is not shown in it.
                                if (holder.layoutPosition == s.extra) {
                                    s.showAd(it)
                                }
                            }
                        })
                        .build()
                        .loadAd(it)
                }
            }
        } else {
            flAd.visibility = View.GONE
        }
    }

    private fun getTypeIconRes(item: BaseBean): Int {
        return when (item) {
            is GravityBean -> {
                R.mipmap.icon_wallpaper_type_3d
            }
            is LandingBean -> {
                R.mipmap.icon_wallpaper_type_landing
            }
            is MagicBean -> {
                R.mipmap.icon_wallpaper_type_magic
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Reified T lets the is-check run at runtime; adapter order is kept, so data [Gravity A,
     * Magic, Gravity B] yields [A, B] for GravityBean.
     */
    inline fun <reified T> collectAllBeans(): ArrayList<T> {
        val targetList = arrayListOf<T>()
        data.forEach {
            if (it is T) {
                targetList.add(it)
            }
        }
        return targetList
    }

    // Index of the first equal element, 0 when none matches
    fun <T> indexOfItem(target: T, list: ArrayList<T>): Int {
        var index = 0
        for (i in list.indices) {
            if (list[i] == target) {
                index = i
                break
            }
        }
        return index
    }

    fun openPreview(position: Int) {
        // position must be a valid index into data.
        val bean = data[position]
        // Any exception from the conversion is tracked as -1, so the tap still proceeds to the
        // preview.
        val execId = try {
            bean.execId.toInt()
        } catch (e: Exception) {
            -1
        }
        val params = EventTracker3.buildEventParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), null,execId)
        EventTracker3.track(Strings.decrypt(""), params)
        when (bean) {
            is GravityBean -> {
                val targetList = collectAllBeans<GravityBean>()
                // The index is taken within the same-type list, not within data: for data [Magic,
                // Gravity A, Gravity B], tapping position 2 gives 1.
                val showIndex = indexOfItem(bean, targetList)
                GravityPreviewActivity.start(
                    context,
                    GravityBeanList().apply {
                        this.listData = targetList
                        this.position = showIndex
                    },
                    PageTag.INTERACT_SELECTION
                )
            }
            is LandingBean -> {
                val targetList = collectAllBeans<LandingBean>()
                val showIndex = indexOfItem(bean, targetList)
                LandingPreviewActivity.start(  context,
                    LandingBeanList().apply {
                        this.listData = targetList
                        this.position = showIndex
                    },pageTag = PageTag.INTERACT_SELECTION)
            }
            is MagicBean -> {
                // A magic bean opens on its own, with no list to page through; other subtypes
                // match no branch, so for them the tap only records the event.
                MagicPreviewActicity.start(context,bean,pageTag = PageTag.INTERACT_SELECTION)
            }
        }
    }

}
