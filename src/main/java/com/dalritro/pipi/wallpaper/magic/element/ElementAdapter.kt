/*
 * Binds each ElementBean to a list row and highlights the row that is selected. The row shows an
 * image file from the local cache directory when one exists, named from materialNo. Otherwise it
 * loads imgUrl. updateSelectedPosition changes the selection and redraws every row.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import unnamed.ImageLoader
import unnamed.Strings

class ElementAdapter : BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list) {

    // 当前选中的位置
    var selectedPosition = 0

    private var localDirectory: String = WallPaperModuleHelper.getCacheSubDirPath()

    override fun convert(holder: BaseViewHolder, item: ElementBean) {
        // 加载图片
        val sb = StringBuffer(localDirectory).append(item.materialNo).append(Strings.decrypt(""))
        val file = File(sb.toString())
        if (file.exists()) {
            ImageLoader
                .with(context)
                .load(file)
                .into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        } else {
            ImageLoader
                .with(context)
                .load(item.imgUrl)
                .into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        }
        // Both branches set the icon and the background, because recycled holders would otherwise
        // keep the previous row's state.
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background =
                context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background =
                context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is needed so the previously selected row also rebinds and drops its
        // highlight.
        notifyDataSetChanged()
    }
}
