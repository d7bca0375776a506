/*
 * Pads a horizontal RecyclerView's first and last items so that each can sit in the middle of the
 * list. The padding is half the list width minus half an item width, worked out once and kept in
 * itemOffset. For every item laid out, getItemOffsets posts a task that sets the item's margins
 * after layout, when widths are known.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.Strings

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    /**
     * Cached padding in pixels; zero or less means it is not yet known.
     */
    private var itemOffset = 0

    private fun getOffset(view: RecyclerView, itemView: View): Int {
        // A result of zero or less is not kept, so it is worked out again on the next call.
        if (itemOffset <= 0) {
            itemOffset = calculateOffset(view, itemView)
        }
        return itemOffset
    }
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        Tag.log("${Strings.decode("")}${position}${Strings.decode("")}${parent.childCount}")
        val params = view.layoutParams as RecyclerView.LayoutParams
        val itemCount = parent.adapter!!.itemCount

        // Posting delays the work until the item has been laid out and its width is no longer
        // zero.
        view.post {
            val offset = getOffset(parent, view)
            itemOffset = offset
            // With a single item, position 0 takes only the left margin, because the first branch
            // wins.
            if (position == 0) {
                params.setMargins(offset, 0, 0, 0)
            } else if (position == itemCount - 1) {
                params.setMargins(0, 0, offset, 0)
            } else {
                params.setMargins(0, 0, 0, 0)
            }
            view.layoutParams = params
            super.getItemOffsets(outRect, view, parent, state)
        }

    }

    /**
     * 列表宽度一半减去条目宽度一半，使首尾条目居中
     */
    fun calculateOffset(view: RecyclerView, itemView: View): Int {
        val rvWidth =
            if (view.width != 0) view.width
            else view.measuredWidth
        // The item's laid-out width is what is used here.
        val itemWidth = itemView.measuredWidth.run {
            itemView.width
        }

        // For a list 1080 px wide and an item 400 px wide, the result is 540 - 200 = 340 px.
        return rvWidth / 2 - itemWidth / 2
    }
}
