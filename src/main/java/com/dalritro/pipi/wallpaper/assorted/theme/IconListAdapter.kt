/*
 * Binds each AppInfoBean to a grid cell with its icon loaded from url and its label. Items with
 * enable2Set show a check image and flip their own select flag when tapped. The other items are
 * dimmed to 0.4 alpha with the check hidden. The fragment reads these select flags to decide what
 * to install.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import kotlinx.android.synthetic.main.item_set_icon_list_item.view.*
import unnamed.ImageLoader
import unnamed.Strings

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {
    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        Tag.log(Strings.decrypt("") + item.url)
        // No image load is started when url is null.
        item.url?.let {
            ImageLoader.with(context)
                .load(it)
                .into(holder.itemView.imgIcon)
        }
        holder.itemView.tvLabel.text = item.label
        val itemView = holder.itemView.rootView
        if (item.enable2Set) {
            holder.itemView.imgSelect.visibility = View.VISIBLE
            updateSelectIcon(holder, item)
            itemView.setOnClickListener { onSelectItemClick(item, holder, it) }
            itemView.isClickable = true
            itemView.alpha = 1.0f
        }else{
            holder.itemView.imgSelect.visibility = View.GONE
            itemView.isClickable = false
            itemView.alpha = 0.4f
        }
    }

    /**
     * The image is picked from the state before the flip, so it shows the new state. Only this
     * cell is updated, and the adapter is not notified.
     */
    private fun onSelectItemClick(item: AppInfoBean, holder: BaseViewHolder, it: View) {
        val currSelect = item.select
        holder.itemView.imgSelect.setBackgroundResource(
            if (currSelect) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes
        )
        item.select = !currSelect
    }


    private fun updateSelectIcon(holder: BaseViewHolder, item: AppInfoBean) {
        val id = if (item.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no
        holder.itemView.imgSelect.setBackgroundResource(id)
    }
}
