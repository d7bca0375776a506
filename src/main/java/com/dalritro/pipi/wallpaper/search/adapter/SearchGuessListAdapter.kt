/*
 * Binds search suggestions to a ranked list. Each row shows the name and its 1-based rank taken
 * from layoutPosition. The first three positions get a highlight colour on the rank, and the name
 * colour depends on whether the item's type is 2.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import unnamed.Strings

class SearchGuessListAdapter :
    BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {

    /**
     * Positions 0–2, shown as ranks 1–3, get the highlight colour. For other positions the current
     * text colour stays as it was.
     */
    private fun setRankColor(view: TextView, pos: Int) {
        if (pos == 0 || pos == 1 || pos == 2) {
            view.setTextColor(Color.parseColor(Strings.decrypt("")))
        }
    }

    override fun convert(holder: BaseViewHolder, item: SearchGuessItem) {
        holder.itemView.findViewById<TextView>(R.id.tvTagName).text = item.guessName
        // layoutPosition is 0-based, so position 0 displays 1 and position 4 displays 5.
        holder.itemView.findViewById<TextView>(R.id.imgRankNum).text =
            (holder.layoutPosition + 1).toString()
        val numView = holder.itemView.findViewById<TextView>(R.id.imgRankNum)
        setRankColor(numView, holder.layoutPosition)

        when (item.type) {
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTagName).setTextColor(Color.parseColor(Strings.decrypt("")))
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tvTagName).setTextColor(Color.parseColor(Strings.decrypt("")))
            }
        }

    }
}
