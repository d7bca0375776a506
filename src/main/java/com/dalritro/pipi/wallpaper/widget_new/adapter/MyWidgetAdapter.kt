/*
 * Lists saved widgets as live previews, choosing each row's layout from the item code and the
 * adapter's category. The view type returned by getDefItemViewType is a layout resource, which
 * onCreateDefViewHolder inflates and convert checks again. For ordinary rows, convert builds the
 * widget's view through WidgetViewFactory inside a scaling container, and sets the delete and
 * install controls from isEditMode.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringDecoder
import unnamed.ExecEntity
import unnamed.WidgetViewFactory

class MyWidgetAdapter(private val category: String) : BaseQuickAdapter<ExecEntity, BaseViewHolder>(0) {

    /**
     * Read on each bind, so a change shows only after rows are rebound.
     */
    var isEditMode: Boolean = false

    override fun convert(holder: BaseViewHolder, item: ExecEntity) {
        val itemWidth = holder.itemViewType

        // The "watch more" row has no widget fields to fill, so binding stops here.
        if (itemWidth == R.layout.widget2_item_my_watch_more_adapter) {
            return
        }

        holder.itemView.findViewById<TextView>(com.wallpaper.tactile.R.id.tvName).text = item.name
        val scaleLayout = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)
        scaleLayout.setCategory(item.category)
        // Forces the scale container to take touches itself, so the embedded widget preview does
        // not respond to taps.
        scaleLayout.setForceInterceptTouchEvent(true)
        val binder = WidgetViewFactory.createEditProvider(item)

        // Recycled holders still hold the previous widget's view; clearing first stops previews
        // from stacking.
        scaleLayout.removeAllViews()
        if (binder != null) {
            binder.createView(holder.itemView.context, scaleLayout)
            binder.initView(holder.itemView.context)
            scaleLayout.addView(binder.rootView)
        } else {
            // When no provider exists for the item, a blank View fills the container in place of a
            // preview.
            val emptyView = View(context)
            scaleLayout.addView(emptyView)
        }
        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstallation = holder.itemView.findViewById<TextView>(R.id.tvInstallation)
        if (isEditMode) {
            ivDelete.visibility = View.GONE
            tvInstallation.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
            tvInstallation.visibility = View.VISIBLE
        }
    }

    // The view type is the layout to inflate
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    /**
     * Items whose code matches the decoded constant get the "watch more" layout; otherwise the
     * adapter's category picks the middle or max layout, falling back to the min layout.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return when {
            item.code == StringDecoder.decrypt("") -> {
                R.layout.widget2_item_my_watch_more_adapter
            }

            category == StringDecoder.decrypt("") -> {
                R.layout.widget2_item_my_middle_adapter
            }

            category == StringDecoder.decrypt("") -> {
                R.layout.widget2_item_my_max_adapter
            }

            else -> {
                R.layout.widget2_item_my_min_adapter
            }
        }
    }
}
