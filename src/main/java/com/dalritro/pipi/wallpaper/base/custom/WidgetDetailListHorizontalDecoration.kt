/*
 * Spaces a horizontal RecyclerView by setting each item's margins, not by filling outRect. Inner
 * items get a fixed 20dp spacing on both sides. The first and last items get an outer margin
 * computed lazily from startPo and endPo, so those items can sit centered on screen.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.ExecEntity
import unnamed.Strings

class WidgetDetailListHorizontalDecoration(context: Context, startPo: ExecEntity, endPo: ExecEntity) : RecyclerView.ItemDecoration() {
    var context: Context

    private val startDistance:Int by lazy {
        computeDistanceFor(startPo)
    }

    // Offset that centers an item of the category's width on screen
    private fun computeDistanceFor(sg: ExecEntity) = with(sg) {
        // The item width depends on category: a match with either decoded string selects the 305dp
        // dimension, anything else the 140dp one. For example, a 1080px screen and a 420px item
        // give 540 - 210 = 330.
        if (this@with.category==Strings.decode("")||this@with.category==Strings.decode("")){
            ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305) / 2
        }else{
            ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140) / 2
        }
    }

    private val spacing = ConvertUtils.dp2px(20f)

    private val endDistance :Int by lazy {
        computeDistanceFor(endPo)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPosition = parent.getChildAdapterPosition(view)
        val itemLayoutParams = view.layoutParams
        val layoutParams = itemLayoutParams as RecyclerView.LayoutParams
        // Index of the last item. With a single item this is 0, so the first branch wins and that
        // item gets spacing, not endDistance, on its right.
        val itemCount = parent.adapter!!.itemCount - 1
        when (childPosition) {
            0 -> {
                layoutParams.setMargins(startDistance, 0, spacing, 0)
            }
            itemCount -> {
                layoutParams.setMargins(spacing, 0, endDistance, 0)
            }
            else -> {
                layoutParams.setMargins(spacing, 0, spacing, 0)
            }
        }
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }

    init {
        this.context = context
    }
}
