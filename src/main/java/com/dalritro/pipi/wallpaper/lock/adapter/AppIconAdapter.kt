/*
 * Binds each AppInfoBean to an app-icon row by loading its icon into the row's imgIcon view
 * through ImageLoader.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import unnamed.ImageLoader

class AppIconAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_app_icon_list_lock_view){
    override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
         // Rows whose bean has a null icon are skipped, so a recycled row keeps whatever image it
         // showed before.
         bean.icon?.let {
             ImageLoader.with(context)
                 .load(it)
                 .into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
         }
    }
}
