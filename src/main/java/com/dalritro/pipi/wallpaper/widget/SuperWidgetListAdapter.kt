/*
 * Binds a mixed list in which type 0 rows show a widget cover and name, and types 1 and 2 are ad
 * rows that share one layout. Each bind of an ad row empties its container and starts a new ad
 * load. The load is tagged by item type and carries the row position as an extra, and it needs the
 * holder's context to be an Activity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.AdController2
import unnamed.ImageLoader
import unnamed.SdkInitializer

class SuperWidgetListAdapter : BaseMultiItemQuickAdapter<WidgetInfoBean, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.item_super_widget_list)
        addItemType(1, R.layout.item_super_widget_list_for_ad)
        addItemType(2, R.layout.item_super_widget_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, bean: WidgetInfoBean) {
        when (bean.itemType) {
            1, 2 -> {
                val view: FrameLayout = holder.getView(com.wallpaper.tactile.R.id.flAd)
                // A recycled holder may still contain the previous ad view, so the container is
                // emptied before every load.
                view.removeAllViews()
                // When the context is not an Activity, the ad row stays empty.
                val activity = holder.itemView.context as? Activity
                    ?: return
                // Type 1 uses AD_33029; type 2 uses AD_33022.
                val tag = if (bean.itemType == 1) AdTag.AD_33029 else AdTag.AD_33022
                AdController2.Builder(tag)
                    .withExtra(holder.layoutPosition)
                    .withContainer(SdkInitializer.createContainer(view))
                    .withAutoShow()
                    .build()
                    .loadAd(activity)
            }
            else -> {
                val view: ImageView = holder.getView(com.wallpaper.tactile.R.id.imgCover)
                // A null URL or name is shown as an empty string.
                ImageLoader.with(context).load(bean.widgetThumbUrl ?: "").into(view)
                holder.getView<TextView>(com.wallpaper.tactile.R.id.tvName).text = bean.widgetName ?: ""
            }
        }
    }
}
