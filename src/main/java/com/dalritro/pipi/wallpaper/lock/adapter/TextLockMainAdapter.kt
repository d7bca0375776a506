package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader
import unnamed.LoadMoreHelper
import unnamed.LoadMoreProvider

class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), LoadMoreProvider {
    override fun createAdapterModule(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.createAdapterModule(adapter)
    }
    init {
        addItemType(0, R.layout.item_text_lock_main_list)
    }
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        ImageLoader
            .with(context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }
}
