/*
 * Fills a grid of quick-start app icons for one widget, sizing each cell from the widget info and
 * its style code. Icons come from the first source found on the item: a file URL, an in-memory
 * bitmap, a resource id, or a saved app icon. The selection, scale and padding setters only store
 * their values without notifying, so callers must rebind rows for a change to show. Every bind
 * reads these fields: it pads the cell, makes it square, and marks the selected cell when
 * selection is enabled.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

class QuickStartGridListAdapter(context: Context, widgetInfo: ExecEntity) : BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(R.layout.item_widget_quick_start_grid_list) {
    private var appContext: Context = context
    /**
     * Style code from QuickStartWidgetHelper; convert passes it back to the helper to get each
     * cell's edge length.
     */
    private var widgetSize: Int = QuickStartWidgetHelper.getWidgetStyle(widgetInfo)
    private var widgetInfo: ExecEntity = widgetInfo
    private var selectedPosition: Int = 0
    private var selectionEnabled: Boolean = false
    /**
     * Multiplied by 5 for the corner radius, so a scale of 3 gives a radius of 15.
     */
    private var itemScale: Int = 0
    /**
     * Pixels applied on all four sides of each cell's root layout.
     */
    private var padding = 20

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getSelectionEnabled(): Boolean {
        return selectionEnabled
    }

    fun getItemScale(): Int {
        return itemScale
    }

    fun getAppContext(): Context {
        return appContext
    }

    fun getWidgetSize(): Int {
        return widgetSize
    }

    fun getWidgetInfo(): ExecEntity {
        return widgetInfo
    }

    fun getPadding(): Int {
        return padding
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
    fun setSelectionEnabled(selectionEnabled: Boolean) {
        this.selectionEnabled = selectionEnabled
    }
    fun setItemScale(itemScale: Int) {
        this.itemScale = itemScale
    }
    fun setAppContext(appContext: Context) {
        this.appContext = appContext
    }
    fun setWidgetSize(widgetSize: Int) {
        this.widgetSize = widgetSize
    }
    fun setWidgetInfo(widgetInfo: ExecEntity) {
        this.widgetInfo = widgetInfo
    }
    fun setPadding(padding: Int) {
        this.padding = padding
    }

    /**
     * The sources are checked in a fixed order; if all are absent and no saved icon is found, the
     * view is left as it was.
     */
    private fun loadIcon(view: ImageView, item: QuickStartAppBean) {
        if (!TextUtils.isEmpty(item.fileUrl)) {
            WidgetUtils.loadImageIntoView(item.fileUrl, view)
        } else if (item.bitmap != null) {
            view.setImageBitmap(item.bitmap)
        } else if (item.resId != 0) {
            view.setImageResource(item.resId)
        } else {
            val icon = WidgetUtils.loadSavedAppIcon(context, item)
            if (icon != null) {
                view.setImageBitmap(icon)
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: QuickStartAppBean) {
        // The same width is used for height too, so every cell is a square of the helper-computed
        // size.
        val width = QuickStartWidgetHelper.getWidgetSize(appContext, widgetInfo, widgetSize)
        val rlRootView = (holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView)).layoutParams
        val layoutParmas = rlRootView as RelativeLayout.LayoutParams
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setPadding(padding, padding, padding, padding)
        layoutParmas.height = width
        layoutParmas.width = width
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams = layoutParmas
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)
        loadIcon(imgIcon, item)
        // With selection disabled, every cell is drawn unselected, whatever selectedPosition
        // holds.
        if (selectionEnabled) {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = holder.layoutPosition == selectedPosition
        } else {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = false
        }
        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius(itemScale * 5)
    }
}
