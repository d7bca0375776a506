/*
 * Ad callbacks bound to one list row and its adapter. When an ad shows, it is moved into the
 * adapter's shared ad container only if its extra equals this row's data index. When an ad closes,
 * the data item at the extra index is removed and the whole list is redrawn.
 */
package com.dalritro.pipi.wallpaper.nature

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import unnamed.AdController2
import unnamed.AdListener

class NatureAdListener(
    val holder: BaseViewHolder,
    val adapter: WallPaperListAdapter
) : AdListener() {

    override fun onAdShow(s: AdController2) {
        super.onAdShow(s)
        // The data index excludes header rows. For example, layoutPosition 5 with 1 header gives
        // index 4, so only an ad whose extra is 4 takes the container.
        if (s.extra == holder.layoutPosition - adapter.headerLayoutCount){
            s.clearContainer()
            s.setContainer(adapter.adContainer)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAdClose(s: AdController2) {
        super.onAdClose(s)
        try {
            // A non-Int extra or an out-of-range index throws here; the exception is printed and
            // the list is left unchanged.
            val index: Int = s.extra as Int
            adapter.data.removeAt(index)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
