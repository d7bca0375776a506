/*
 * Shows a list of AirPods-style covers, with one selectable highlighted entry and a "used" label
 * on the entry whose widget code matches the one set through setWidgetCode. Both setters store
 * their value and rebind every row, so convert always reads the current selection and code.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.AirpodsItem

class AirpodsStyleAdapter : BaseQuickAdapter<AirpodsItem, BaseViewHolder>(R.layout.item_airpods_style) {

    /**
     * Index into data of the highlighted style; starts at the first item.
     */
    private var selectedPosition = 0
    /**
     * Returns null only when the list is empty; otherwise it returns the item at selectedPosition.
     */
    val selectItem: AirpodsItem?
        get() = if (data.isNotEmpty()) data[selectedPosition] else null

    private var widgetCode: String = ""

    fun setWidgetCode(code: String) {
        this.widgetCode = code
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AirpodsItem) {

        item.style.let {
            holder.itemView.findViewById<SelectedImageView>(R.id.ivCover)
                .setImageResource(it.resId)
            holder.itemView.findViewById<SelectedImageView>(R.id.ivCover)
                .setSelected(selectedPosition == holder.layoutPosition)


            // An empty widgetCode marks no row as used, even if an item's own code is empty.
            val isUsed = widgetCode.isNotEmpty() && widgetCode == item.widgetBean.widgetCode
            holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility = if (isUsed) View.VISIBLE else View.GONE
        }

    }


    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
