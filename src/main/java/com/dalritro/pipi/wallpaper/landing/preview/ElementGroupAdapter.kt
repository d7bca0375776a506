/*
 * Shows each element group's icon and marks the group at currentIndex with a confirm icon and a
 * dark outlined background, while every other row gets a light background.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import unnamed.ImageLoader

/** The element groups of a landing wallpaper; the chosen one is marked. */
class ElementGroupAdapter : BaseQuickAdapter<LandingElementGroupBean, BaseViewHolder>(R.layout.item_element_list) {

    /**
     * Index of the marked group in the adapter's list. Setting it redraws every row, so the old
     * mark is cleared and the new one drawn in the same pass. The value is not checked against the
     * list size, so an index past the end marks no row.
     */
    var currentIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: LandingElementGroupBean) {
        ImageLoader.with(context).load(item.imgUrl).into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        val selected = currentIndex == holder.layoutPosition
        holder.itemView.findViewById<ImageView>(R.id.elementConfirm).visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.elementBackground).setBackgroundResource(
            if (selected) R.drawable.bg_ff000000_c8_s1 else R.drawable.bg_b3ffffff_c8
        )
    }

    fun getSelectedPosition() = currentIndex

    fun selectPosition(position: Int) {
        currentIndex = position
    }

    fun getElements(): List<LandingElementGroupBean> = data

    fun setElements(groups: ArrayList<LandingElementGroupBean>) = setNewInstance(groups)
}
