/*
 * Binds each search-history entry to a row, showing only its name in the tvTagName text view; no
 * click handling or other per-row state is set here.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class SearchHistoryListAdapter :
    BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.item_search_history_list) {

    override fun convert(holder: BaseViewHolder, bean: SearchHistoryBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTagName).text = bean.name
    }
}
