/*
 * Binds each GravityBean to an item_gravity_wallpaper_list row by loading its preview image into
 * gravityPreviewImage with ImageLoader, using the adapter's context; the adapter also implements
 * LoadMoreProvider.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader
import unnamed.LoadMoreProvider

class GravityWallpaperListAdapter :
    BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list), LoadMoreProvider {

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        ImageLoader.with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))

    }
}
