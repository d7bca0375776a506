package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import unnamed.LoadMoreProvider
import unnamed.u54a0u6213u6213u5a2fu6d0au6213u5a2f

class NatureTouchWallpaperListAdapter : BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_home_tab_list_touch_wallpaper_nature), LoadMoreProvider{
    override fun convert(holder: BaseViewHolder, item: TouchWallpaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem).run {
            u54a0u6213u6213u5a2fu6d0au6213u5a2f.洊娯咠戓(咠戓洊戓娯娯戓咠戓洊()).load(item.previewImage).咠戓洊洊娯咠娯洊洊(R.drawable.bg_99f5da3e_c15).洊娯娯娯洊戓咠娯戓洊(this)
        }
    }
}
