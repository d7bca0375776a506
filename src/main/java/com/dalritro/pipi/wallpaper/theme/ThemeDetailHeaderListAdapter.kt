/*
 * Loads each carousel picture's url into its row. setCarousels replaces the whole list and passes
 * a null list to setList unchanged.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader

/** The carousel pictures of a theme. */
class ThemeDetailHeaderListAdapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list) {

    fun setCarousels(list: ArrayList<PreImgBean>?) = setList(list)

    override fun convert(holder: BaseViewHolder, item: PreImgBean) {
        ImageLoader.with(context).load(item.url).into(holder.getView<ImageView>(R.id.imgPreView))
    }
}
