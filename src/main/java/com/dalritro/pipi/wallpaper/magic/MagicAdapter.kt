/*
 * Binds a list of MagicBean items. Type 0 shows a preview tile, and types 1 and 2 show the same
 * preview plus an ad loaded into the tile's flAd container. Every tile gets a background colour
 * based on its position and a label chosen by the VIP flag. Its preview image comes from a cached
 * file when one exists for the item id, and from the item's previewImage otherwise.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.AdController2
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.SdkInitializer
import unnamed.Strings

class MagicAdapter : BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(null), LoadMoreProvider {

    /**
     * Types 1 and 2 share one layout and differ only in the ad tag they load.
     */
    init {
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

    /**
     * Lazy, so the cast to Activity happens at the first ad bind and fails there if the context is
     * not an Activity.
     */
    private val activity by lazy {
        context as Activity
    }
    private var cacheDir = WallPaperModuleHelper.getCacheDirectoryPath()


    /**
     * Types other than 0, 1 and 2 bind nothing.
     */
    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        when (item.type) {
            0 -> {
                bindPreview(holder, item)
            }
            1 -> {
                bindAdItem(1, holder, item)
            }
            2 -> {
                bindAdItem(2, holder, item)
            }
        }
    }

    private fun bindAdItem(type: Int, holder: BaseViewHolder, item: MagicBean) {
        bindPreview(holder, item)
        // A recycled holder may still hold an earlier ad, so the container is cleared before a new
        // one loads.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        val adTag = when (type) {
            1 -> AdTag.AD_33026
            2 -> AdTag.AD_33019
            else -> null
        }
        if (adTag != null) {
            val adController = AdController2.Builder(adTag)
                .withExtra(holder.layoutPosition)
                .withContainer(SdkInitializer.createContainer(holder.itemView.findViewById(R.id.flAd)))
                .withAutoShow()
                .build()
            adController.loadAd(activity)
        }
    }

    private fun bindPreview(holder: BaseViewHolder, item: MagicBean) {
        val lottieAnimationView = holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView)
        ListShowEffectHelper.showEffect(lottieAnimationView, item)
        holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage).setBackgroundColor(pickBackgroundColor(holder.layoutPosition))

        // The path is a plain concatenation of cacheDir, the item id and a suffix, so cacheDir
        // must supply any separator.
        val sb = StringBuffer(cacheDir)
        sb.append(item.id).append(Strings.decode(""))
        val file = File(sb.toString())
        val active = file.exists()
        if (active) {
            ImageLoader.with(context).load(file).into(holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        } else {
            ImageLoader.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        }

        // Any vipFeatures value other than 1 shows the normal label.
        if (item.vipFeatures == 1) {
            ImageLoader.with(context).load(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        } else {
            ImageLoader.with(context).load(R.mipmap.bg_magic).into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        }
    }

    /**
     * Cycles through four colours by position. For example, position 6 gives 6 % 4 = 2. A negative
     * position such as -1 gives -1 in Kotlin and falls to the else colour.
     */
    private fun pickBackgroundColor(position: Int): Int {
        return when (position % 4) {
            0 -> {
                Color.parseColor(Strings.decode(""))
            }
            1 -> {
                Color.parseColor(Strings.decode(""))
            }
            2 -> {
                Color.parseColor(Strings.decode(""))
            }
            3 -> {
                Color.parseColor(Strings.decode(""))
            }
            else -> {
                Color.parseColor(Strings.decode(""))
            }
        }
    }
}
