/*
 * Shows the wallpapers inside one hot subject as a multi-type list. Rows of view type 0 show a
 * wallpaper name and cover image. Rows of view type 4 use the "more" layout and get no data bound.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader

/**
 * 热门-专题下的壁纸列表
 */
class HotItemListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_hot_tag_item_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Only type 0 needs binding, because the type 4 row is static. Taps on either type are
        // handled by the listener that HotSubjectAdapter sets.
        when (holder.itemViewType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName

                ImageLoader.with(context)
                    .load(item.wallpaperImg)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
            }
        }


    }
}
