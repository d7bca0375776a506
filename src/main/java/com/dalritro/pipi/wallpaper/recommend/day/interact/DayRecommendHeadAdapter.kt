/*
 * Shows wallpaper previews for the day-recommend header with the item_magic_head_list layout. It
 * hides that layout's type label and loads each resized image through ImageLoader. Load-more
 * support is taken from LoadMoreProvider.
 */
package com.dalritro.pipi.wallpaper.recommend.day.interact

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import unnamed.LoadMoreProvider

class DayRecommendHeadAdapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>(
    R.layout.item_magic_head_list
), LoadMoreProvider {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // The label is hidden on every bind, so a recycled view never shows it in this list.
        holder.itemView.findViewById<ImageView>(R.id.magictypeLabel)
            .visibility = View.GONE
        val image = holder.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage)
        ImageLoader.with(context)
            .load(item.reSizeImg)
            .into(image)
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super<LoadMoreProvider>.addLoadMoreModule(adapter)
    }
}
