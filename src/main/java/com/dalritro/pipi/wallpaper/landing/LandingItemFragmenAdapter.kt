/*
 * Binds landing-page wallpaper items into a multi-type list. Type 0 rows show a preview; types 1
 * and 2 show the same preview plus an ad loaded into the row's flAd container. The preview prefers
 * a file already in the app cache, whose path is built from the item id, and falls back to the
 * item's previewImage. A VIP or default label and a debug panel are bound too. Ad rows differ only
 * in the ad tag given to AdController2, which loads against the topmost activity.
 */
package com.dalritro.pipi.wallpaper.landing

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdController2
import unnamed.DebugViewBinder
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.SdkInitializer
import unnamed.StringDecoder

class LandingItemFragmenAdapter() :
    BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>(),
    LoadMoreProvider {

    // 使用懒加载，只有在需要时才获取 activity 对象
    private val activity by lazy {
        ActivityUtils.getTopActivity()
    }

    /**
     * Type 1 and type 2 share the ad layout, which must also contain the preview views, because
     * bindAd calls bindPreview.
     */
    init {
        addItemType(0, R.layout.item_landing_adapter_list)
        addItemType(1, R.layout.item_landing_adapter_list_for_ad)
        addItemType(2, R.layout.item_landing_adapter_list_for_ad)
    }

    /**
     * Read once per adapter; the item id is appended directly after it, with no separator added
     * here.
     */
    private var cacheDir = WallPaperModuleHelper.getAppCacheDirPath()
    override fun convert(holder: BaseViewHolder, bean: LandingBean) {
        // Types other than 0, 1 and 2 fall through with no binding.
        when (bean.type) {
            0 -> {
                bindPreview(holder, bean)
            }
            1 -> {
                bindAd(1, holder, bean)
            }
            2 -> {
                bindAd(2, holder, bean)
            }
        }
    }

    /**
     * 绑定预览图数据
     */
    private fun bindPreview(holder: BaseViewHolder, bean: LandingBean) {
        ListShowEffectHelper.showEffect(
            holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView),
            bean
        )
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage)
            .setBackgroundColor(getBackgroundColor(holder.layoutPosition))
        // Path is cacheDir + id, then an extra decoded segment only when make is true, then a
        // decoded suffix; e.g. id 17 with make true gives cacheDir, "17", segment, suffix.
        var buffer = StringBuffer(cacheDir)
        buffer.append(bean.id)
        if (bean.make) {
            buffer.append(StringDecoder.decrypt(""))
        }
        buffer.append(StringDecoder.decrypt(""))
        val preCacheFile = File(buffer.toString())
        // The cached local copy wins when it exists; otherwise the remote previewImage is loaded.
        if (preCacheFile.exists()) {
            ImageLoader.with(context).load(preCacheFile)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        } else {
            ImageLoader.with(context).load(bean.previewImage)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        }
        // Only vipFeatures equal to 1 gets the VIP tag; any other value, including 0, gets the
        // default label image.
        if (bean.vipFeatures == 1) {
            ImageLoader.with(context).load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.landingTypeLabel))
        } else {
            ImageLoader.with(context).load(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById(R.id.landingTypeLabel))
        }

        // 用于调试
        DebugViewBinder.bindDebug(holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot), bean)
    }

    /**
     * Position modulo 4 picks one of four colors, e.g. position 6 gives 2. The else branch is
     * reached only for negative positions, since Kotlin's % keeps the sign: NO_POSITION (-1) gives
     * -1.
     */
    private fun getBackgroundColor(poision: Int): Int {
        return when (poision % 4) {
            0 -> {
                Color.parseColor(StringDecoder.decrypt(""))
            }
            1 -> {
                Color.parseColor(StringDecoder.decrypt(""))
            }
            2 -> {
                Color.parseColor(StringDecoder.decrypt(""))
            }
            3 -> {
                Color.parseColor(StringDecoder.decrypt(""))
            }
            else -> {
                Color.parseColor(StringDecoder.decrypt(""))
            }
        }
    }

    private fun bindAd(tag: Int, holder: BaseViewHolder, bean: LandingBean) {
        //加载真正的壁纸数据
        bindPreview(holder, bean)

        //将广告布局干掉
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // Stays null for tags other than 1 and 2, so no ad is loaded for them.
        var loader: AdController2? = null
        when (tag) {
            1 -> {
                // Tag 1 uses AD_33027 and tag 2 uses AD_33020; the rest of the builder chain is
                // identical, passing the row position and the wrapped flAd container.
                loader = AdController2.Builder(AdTag.AD_33027)
                    .withExtra(holder.layoutPosition)
                    .withContainer(SdkInitializer.wrap(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                    .withAutoShow().build()
            }
            2 -> {
                loader = AdController2.Builder(AdTag.AD_33020)
                    .withExtra(holder.layoutPosition)
                    .withContainer(SdkInitializer.wrap(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                    .withAutoShow().build()
            }
        }
        // Loads against the lazily captured top activity, not the holder's context.
        loader?.loadAd(activity)
    }
}
