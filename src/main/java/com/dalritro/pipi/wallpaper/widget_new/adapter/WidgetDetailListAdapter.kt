/*
 * Binds each AbstractWidgetConfigPage into a card whose layout is chosen by the page's data source
 * category, and centres the list's ends by giving the first and last cards an outer margin of half
 * the leftover screen width. getDefItemViewType returns a layout resource id, which
 * onCreateDefViewHolder passes on as the view type. convert then sets the card margins, has the
 * page build its view, moves that view into the WidgetScaleLayout and calls the page's onEnter on
 * window visibility changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.AbstractWidgetConfigPage
import unnamed.Strings

/**
 * The layout id 0 given to the base adapter is not used, because every item's layout comes from
 * getDefItemViewType.
 */
class WidgetDetailListAdapter : BaseQuickAdapter<AbstractWidgetConfigPage, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, widget: AbstractWidgetConfigPage) {
        val itemRootView = holder.itemView.findViewById<CardView>(R.id.cdRootView)
        val itemRootViewLayoutParams = itemRootView.layoutParams as? ViewGroup.MarginLayoutParams
        if (itemRootViewLayoutParams != null) {
            // A list with one item matches position 0 first, so its right margin is the 20dp
            // spacing, not the edge margin.
            when (holder.layoutPosition) {
                0 -> {
                    itemRootViewLayoutParams.setMargins(computeEdgeMargin(widget),0,context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),0)
                }
                data.size-1 -> {
                    itemRootViewLayoutParams.setMargins(context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),0,computeEdgeMargin(widget),0)
                }
                else -> {
                    itemRootViewLayoutParams.setMargins(context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),0,context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),0)
                }
            }
            itemRootView.layoutParams = itemRootViewLayoutParams
        }

        val container = holder.itemView.findViewById<WidgetScaleLayout>(R.id.container)
        // The page must create its view and then initialise it before rootView is read.
        widget.createView(context, container)
        widget.initView(context)
        val widgetView = widget.rootView


        container.setCategory(widget.dataSource.category)
        container.removeAllViews()
        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere, such as in a recycled holder.
        if (widgetView.parent is ViewGroup) {
            (widgetView.parent as ViewGroup).removeAllViews()
        }
        container.addView(widgetView)
        container.onWindowVisibilityChangedListener = object :
            WidgetScaleLayout.OnWindowVisibilityChangedListener {
            // onEnter runs on every visibility change, whatever the visibility value is.
            override fun onWindowVisibilityChanged(visibility: Int) {
                widget.onEnter()
            }
        }
    }


    // The view type is the item's layout resource id
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    /**
     * Returns half the screen width left over beside a card, using the card width for its
     * category; for example a 1080px screen with a 822px card gives (1080-822)/2 = 129px, with
     * integer division dropping any half pixel.
     */
    private fun computeEdgeMargin(item: AbstractWidgetConfigPage): Int {
        return when(item.dataSource.category) {
            Strings.decrypt("DBJlWKIwEdkWGU+gYg==") -> {
                (ScreenUtils.getScreenWidth()-context.resources.getDimensionPixelSize(R.dimen.pipi_dp_274))/2
            }
            Strings.decrypt("DBJlWKIwCdEMGkLIYg==") -> {
                (ScreenUtils.getScreenWidth()-context.resources.getDimensionPixelSize(R.dimen.pipi_dp_276))/2
            }
            else -> {
                (ScreenUtils.getScreenWidth()-context.resources.getDimensionPixelSize(R.dimen.pipi_dp_130))/2
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        // Uses the same two category strings as computeEdgeMargin, so each layout stays paired
        // with its card width.
        return when(item.dataSource.category) {
            Strings.decrypt("DBJlWKIwEdkWGU+gYg==") -> {
                    R.layout.item_widget_detail_list_42
            }
            Strings.decrypt("DBJlWKIwCdEMGkLIYg==") -> {
                    R.layout.item_widget_detail_list_44
            }
            else -> {
                R.layout.item_widget_detail_list_22
            }
        }
    }
}
