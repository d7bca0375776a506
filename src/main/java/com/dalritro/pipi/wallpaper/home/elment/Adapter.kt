/*
 * Binds each CategoryBean to one text cell in a category grid and styles that cell as selected or
 * unselected. Callers set selectedPosition and trigger a rebind, and convert then compares each
 * row's layout position against it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class Adapter(list:ArrayList<CategoryBean>)
    :BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_home_category_pop_list,list) {
    /**
     * Index of the highlighted row. The default -1 matches no row, so every cell draws unselected
     * until a caller sets it.
     */
    var selectedPosition = -1

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, bean: CategoryBean) {
        holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = bean.name
        // Both branches set background, color and typeface together because recycled views keep
        // their last style. For example, with selectedPosition 2, row 2 gets the button background
        // and bold text, while rows 0, 1 and 3 reset to the plain look.
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .background = context.getDrawable(R.drawable.bg_common_button_c15)
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).setTextColor(context.resources.getColor(
                            R.color.text_color_common_button))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .background = context.getDrawable(R.drawable.bg_fafafa_c15)
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).setTextColor(context.resources.getColor(R.color.textBlack))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
