/*
 * Lists WallPaperBean previews with one row layout, loading each bean's wallpaperImg into
 * previewMinImage through ImageLoader. By implementing LoadMoreModule it also joins the adapter
 * library's load-more paging.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader

class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Returns the library's default load-more module unchanged.
     */
    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }
    init {
        // Only item type 0 has a layout, so every bean shown here must report type 0, or the
        // multi-item adapter has no layout to inflate.
        addItemType(0, R.layout.item_text_lock_main_list)
    }
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        ImageLoader
            .with(context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }
}
