/*
 * Binds each WallPaperBean to one grid cell. The cell's preview image first gets a background
 * colour picked from the cell's layout position. Then ImageLoader loads the item's resized image
 * into that same view.
 */
package com.dalritro.pipi.wallpaper.author

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.Strings

class AuthorAdapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list),
    LoadMoreProvider {

    // Background colour cycles every four items
    private fun getStripeColor(position: Int) = when(position % 4) {
        0 -> Color.parseColor(Strings.decrypt(""))
        1 -> Color.parseColor(Strings.decrypt(""))
        2 -> Color.parseColor(Strings.decrypt(""))
        3 -> Color.parseColor(Strings.decrypt(""))
        else -> Color.parseColor(Strings.decrypt(""))
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Since layoutPosition is used, the colour follows where the cell sits, not which item it
        // shows. For example, position 5 gives 5 % 4 = 1, the second branch. A negative position
        // such as -1 gives -1 and falls to else.
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(
            getStripeColor(holder.layoutPosition)
        )
        ImageLoader.with(context)
            .load(item.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }
}
