/*
 * Shows a list of strings, one per row, each as the text of its row view.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_list_wallpaper) {

    /**
     * The cast requires the row layout's root to be a TextView.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
