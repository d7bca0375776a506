/*
 * Binds the hot list header tags. Each TagGroupBean's name goes into tvTag, and the tag gets one
 * of three background drawables, picked at random on every bind.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/**
 * 热榜页面-标签列表
 */
class HotListHeaderAdapter :
    BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTag).text = item.name

        //随机背景
        setRandomBackground(holder.itemView.findViewById(R.id.tvTag))
    }

    private fun setRandomBackground(view: TextView) {
        // Math.random() returns a value in [0, 1), so multiplying by 3 and truncating gives 0, 1
        // or 2; for example, 0.7 gives 2 and the third drawable. Because the pick is made on each
        // bind, a tag that scrolls off and back may change colour.
        val number = (Math.random() * 3).toInt()
        when (number) {
            0 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            }
            1 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            }
            2 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag3_c16)

            }
            else -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            }
        }
    }
}
