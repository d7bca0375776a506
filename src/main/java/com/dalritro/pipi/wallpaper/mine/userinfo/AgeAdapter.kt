/*
 * Lists age strings in cells and marks one cell as selected by showing its check image and
 * swapping its background. The selected position is kept only in this adapter. `convert` never
 * draws the selection, so every highlight change has to go through `updateSelection` to keep the
 * old and new cells in step.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {
    /**
     * Starts at 0, which matches the dialog's default of the first age, though that cell is not
     * highlighted until `updateSelection` first runs.
     */
    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.itemView.findViewById<TextView>(R.id.age).text = item
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateSelection(newPosition: Int) {
        // 清除旧选中的布局
        getViewByPosition(selectedPosition, R.id.item_gender_checked_imag)?.visibility = View.GONE
        getViewByPosition(selectedPosition, com.wallpaper.tactile.R.id.age)?.background = context.getDrawable(R.drawable.bg_f8f9fa_c16)


        // 设置新的选中状态
        getViewByPosition(newPosition, R.id.item_gender_checked_imag)?.visibility = View.VISIBLE
        getViewByPosition(newPosition, com.wallpaper.tactile.R.id.age)?.background = context.getDrawable(R.drawable.bg_1afae14d_c16)

        selectedPosition = newPosition
    }
}
