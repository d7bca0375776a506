/*
 * Ad listener tied to one holder of WallPaperListAdapter. It shows a ready ad only when that
 * holder still sits at the data index stored in extra. On deletion it removes that index from the
 * adapter's data and redraws the whole list.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AdController2
import unnamed.AdListener

class WallPaperListAdapterListener(private val viewHolder: BaseViewHolder,private val adapter: WallPaperListAdapter) : AdListener() {

    override fun onItemSelected(s: AdController2) {
        super.onItemSelected(s)
        // layoutPosition counts header views, so subtracting headerLayoutCount gives the data
        // index that extra is compared with.
        if (s.extra == (viewHolder.layoutPosition - adapter.headerLayoutCount)) {
            s.clearContainer()
            s.showAd(adapter.activity)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemDeleted(s: AdController2) {
        super.onItemDeleted(s)
        try {
            // A non-Int extra or an out-of-range index throws here and is only printed, leaving
            // data unchanged.
            val adapterPosition = s.extra as Int
            adapter.data.removeAt(adapterPosition)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
