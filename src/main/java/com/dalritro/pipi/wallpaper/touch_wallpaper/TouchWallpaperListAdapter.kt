/*
 * Binds each TouchWallpaperBean to a grid cell that shows its name and a preview image. The
 * load-more module that the list screen uses also comes from this adapter.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageLoader
import unnamed.LoadMoreProvider

class TouchWallpaperListAdapter : BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_touch_wallpaper_list_adapter)
        , LoadMoreProvider {

    override fun convert(holder: BaseViewHolder, item: TouchWallpaperBean) {
        holder.itemView.findViewById<TextView>(R.id.tvWallpaperName).text = item.wallpaperName
        val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        // Resetting to the placeholder before the image loads keeps a recycled cell from showing
        // the previous item's picture in the meantime.
        imgPreView.setImageResource(R.drawable.bg_99f5da3e_c15)
        ImageLoader.with(context).load(item.previewImage).into(imgPreView)
    }

}
