/*
 * Binds wallpaper grid cells. Occupy entries show the add area, while other entries hide it and
 * load reSizeImg into the cover. Every bound holder is recorded by position in holderMap, and a
 * tap on the close icon passes the position to the registered listener.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.Callback2
import unnamed.ImageLoader
import unnamed.WallPaperItem
import unnamed.Strings

class MulticlassAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {
    //点击事件
    private var closeListener: Callback2<Int>? = null

    /**
     * Entries are written on bind and overwritten when a position is bound again; nothing in this
     * class removes them.
     */
    var holderMap: HashMap<Int?, WallPaperItem?> = HashMap<Int?, WallPaperItem?>()

    fun setCloseListener(listener: Callback2<Int>) {
        closeListener = listener
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {

        Tag.log("${Strings.decrypt("")}${holder.layoutPosition}${Strings.decrypt("")}${bean.wallpaperName}")
        val clAdd = holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd)
        // For occupy entries no image load starts.
        if (bean.isOccupy) {
            clAdd.visibility = View.VISIBLE
        } else {
            clAdd.visibility = View.GONE
            ImageLoader.with(context)
                .load(bean.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }

        holderMap[holder.layoutPosition] = WallPaperItem(holder, bean)

        holder.itemView.findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                Tag.log(Strings.decrypt("") + holder.layoutPosition)
                // The position is read when the tap happens, not when the cell was bound. If no
                // listener has been set, the tap does nothing.
                closeListener?.call(holder.layoutPosition)
            }


    }
}
