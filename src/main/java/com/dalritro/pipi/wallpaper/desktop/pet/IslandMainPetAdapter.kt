/*
 * Shows one pet icon per grid cell and gives the selected cell a different border drawable from
 * the rest. The selection is kept here only as a position, so setSelectedPosition redraws every
 * row to move the highlight.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IslandMainPetAdapter : BaseQuickAdapter<IslandPetBean, BaseViewHolder>(

    R.layout.item_island_main_pet
) {


    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: IslandPetBean) {
        // 显示图片
        helper.itemView.findViewById<ImageView>(R.id.petIcon).setBackgroundResource(item.pet.petIconId)
        // The match uses the layout position, so the stored index must count rows as they are laid
        // out.
        if (selectedPosition == helper.layoutPosition) {
            helper.itemView.findViewById<ImageView>(R.id.petLayout).setBackgroundResource(R.drawable.bg_transparent_c12_s2_ff28d4cf)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.petLayout).setBackgroundResource(R.drawable.bg_transparent_c12_s2_ffebebeb)
        }
    }
}
