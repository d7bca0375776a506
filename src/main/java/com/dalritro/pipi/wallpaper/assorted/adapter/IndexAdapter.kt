/*
 * Draws one indicator dot per item. The dot at selectedPosition gets one circle drawable and every
 * other dot gets the second one.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean

class IndexAdapter : BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_index) {

    /**
     * Read only while binding; changing it has no visible effect until the affected items are
     * rebound, for example through a notify call.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, assortedWallpaperBean: AssortedWallpaperBean) {
        // Compared against the holder's layoutPosition, so the highlight follows the current
        // layout order rather than the item object.
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_ff000000_circle)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_4d000000_circle)
        }
    }
}
