/*
 * Binds rows the same way as the download list, but each bean's enable2Set decides whether its row
 * can be selected at all. Enabled rows show the mark and toggle select on tap. Disabled rows hide
 * the mark, stop taking clicks and are dimmed.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import kotlinx.android.synthetic.main.item_set_icon_list_item.view.*

import unnamed.ImageLoader
import unnamed.Strings

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {

    companion object {

        private fun toggleSelect(bean: AppInfoBean, holder: BaseViewHolder) {
            // The image is chosen from select before the flip, so false shows the yes mark and
            // select then becomes true.
            holder.itemView.imgSelect.setBackgroundResource(if (bean.select) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes)
            bean.select = !bean.select
        }
    }

    private fun updateSelectState(holder: BaseViewHolder, bean: AppInfoBean) {
        holder.itemView.imgSelect.setBackgroundResource(if (bean.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no)
    }

    override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
        Tag.log(Strings.decode("") + bean.url)
        bean.url?.let { url ->
            ImageLoader.with(context).load(url).into(holder.itemView.imgIcon)
        }
        holder.itemView.tvLabel.text = bean.label

        val rootView: View = holder.itemView.rootView
        if (bean.enable2Set) {
            holder.itemView.imgSelect.visibility = View.VISIBLE
            updateSelectState(holder, bean)
            holder.itemView.rootView.setOnClickListener { toggleSelect(bean, holder) }
            // Set after the listener so the row ends up clickable and fully opaque.
            rootView.isClickable = true
            rootView.alpha = 1f
        } else {
            // GONE removes the mark from layout, and alpha 0.4 draws the whole row at 40% opacity
            // to show it is unavailable.
            holder.itemView.imgSelect.visibility = View.GONE
            rootView.isClickable = false
            rootView.alpha = 0.4f
        }

    }
}
