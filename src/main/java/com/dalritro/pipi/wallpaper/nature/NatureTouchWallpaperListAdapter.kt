/*
 * Binds touch-wallpaper items into a quick-adapter list: each row loads the item's preview image
 * into its ImageView with Glide and shows a placeholder drawable until the image arrives.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import unnamed.LoadMoreProvider
import com.bumptech.glide.Glide

class NatureTouchWallpaperListAdapter : BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_home_tab_list_touch_wallpaper_nature), LoadMoreProvider{
    override fun convert(holder: BaseViewHolder, item: TouchWallpaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem).run {
            // Glide is keyed to the image view's context, so the request follows that context's
            // lifecycle.
            Glide.with(context).load(item.previewImage).placeholder(R.drawable.bg_99f5da3e_c15).into(this)
        }
    }
}
