package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader

/**
 * The two-column grid of wallpapers of the home and list pages. [showAd] lets the list carry ad items, placed at
 * [topAdTag] (the first ad slot) and [bottomAdTag] (the following ones); [listType] is the list's kind
 * (0 static, 1 dynamic, 2 charge).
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
    var mode = AdapterMode.COMMON

    fun setAdapterMode(mode: AdapterMode) {
        this.mode = mode
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        val url = item.reSizeImg.ifEmpty { item.wallpaperImg.ifEmpty { item.previewImage ?: "" } }
        if (url.isNotEmpty()) {
            ImageLoader.with(context).load(url).into(holder.getView<ImageView>(R.id.imgPreView))
        }
        holder.getView<ImageView>(R.id.imgVipTag).visibility = if (item.vipFeatures == 1) View.VISIBLE else View.GONE
        holder.getView<ImageView>(R.id.imgWallpaperType).visibility = View.GONE
    }
}
