/*
 * Binds wallpaper items into a multi-type list that starts with no data. Each item's own type
 * picks one of the two layouts registered in init.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader

class HasSetListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Only type 0 rows load a cover image; type 4 rows keep their layout exactly as it was
        // inflated.
        if (holder.itemViewType == 0) {
            ImageLoader.with(context).load(item.wallpaperImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
    }
}
