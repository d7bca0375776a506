/*
 * Fills the home page tag list. Each KeyWordsBean shows its wd text, and tapping that text opens
 * KeywordsActivity for the bean. Each row also gets a right margin that depends on whether its
 * position is even or odd.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity

/**
 * 主页面-标签列表
 */
class HomeKeywordsAdapter : BaseQuickAdapter<KeyWordsBean, BaseViewHolder>(R.layout.item_home_tab_list_keywords_item) {

    /**
     * Gap in pixels, converted from 8dp once when the adapter is created.
     */
    var itemSpacing = ConvertUtils.dp2px(8f)

    override fun convert(holder: BaseViewHolder, item: KeyWordsBean) {
        holder.itemView.findViewById<TextView>(R.id.labelName).text = item.wd
        holder.itemView.findViewById<TextView>(R.id.labelName).setOnClickListener {
            KeywordsActivity.start(context, item)
        }
        //设置间距
        val pos = holder.layoutPosition
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Even positions get the gap on their right and odd ones get none, so rows 0 and 1 are
            // split by the gap, as are rows 2 and 3. The else branch clears any margin a recycled
            // view still carries from an even position.
            if (pos % 2 == 0) {
                layoutParams.setMargins(0, 0, itemSpacing, 0)
            } else {
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }
}
