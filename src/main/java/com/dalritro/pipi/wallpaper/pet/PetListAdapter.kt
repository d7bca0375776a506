/*
 * Binds each pet in the grid to a cell showing its preview image and name. The fragment drives
 * paging through this adapter's loadMoreModule.
 */
package com.dalritro.pipi.wallpaper.pet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.item_pet_list.view.*
import unnamed.ImageLoader
import unnamed.LoadMoreProvider

/**
 * 宠物列表适配器
 * 宠物列表
 */
class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list), LoadMoreProvider {

    /**
     * Runs for each bound cell. Image and name are both set on every bind, so a reused cell never
     * keeps an earlier pet's content.
     */
    override fun convert(holder: BaseViewHolder, petBean: PetBean) {
        holder.itemView.imgPreView.let {
            ImageLoader.with(context).load(petBean.previewImage).into(it)
        }
        holder.itemView.tvName.text = petBean.wallpaperName
    }
}
