/*
 * Draws a horizontal row of page-indicator dots, one per index, with the selected index drawn
 * black and the others gray. Instances come only from setup, which attaches the adapter to the
 * RecyclerView and fills it with the integers 0 to count minus 1. setSelectedPosition redraws all
 * dots, while setSelectedPositionSilently only stores the index and waits for the next rebind.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IndexAdapter private constructor() :
    BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_widget_detail_index_adapter
    ) {
    private var selectedPosition = 0

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    /**
     * Compares the holder's layout position with selectedPosition and ignores index; for count 3
     * and selection 1, the dots come out gray, black, gray.
     */
    fun bindIndicator(holder: BaseViewHolder, index: Int) {
        val imgIndex = holder.itemView.findViewById<ImageView>(R.id.imgIndex)
        imgIndex.setImageResource(if (selectedPosition == holder.layoutPosition) R.drawable.bg_circle_black else R.drawable.bg_circle_gray)
    }

    companion object {
        fun setup(context: Context, recyclerView: RecyclerView, count: Int): IndexAdapter {
            val data: MutableList<Any> = ArrayList()
            for (i in 0 until count) {
                data.add(i)
            }
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = IndexAdapter()
            recyclerView.adapter = adapter
            adapter.setList(data)
            return adapter
        }
    }

    /**
     * Does not notify, so the dots keep their old colours until the caller triggers a rebind.
     */
    fun setSelectedPositionSilently(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindIndicator(holder, item as Int)
    }
}
