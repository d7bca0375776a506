/*
 * Binds each WallPaperBean to a day-recommendation card. The wallpaper image loads with rounded
 * corners, and the name and like count go into text views. A collect icon is placed to the left of
 * the count.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader

class RecommendDetailedAdapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_day_recommend_fill_list){
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // dp2px turns the 8 dp corner radius into pixels for the transformation; the margin is 0.
        ImageLoader.with(context)
            .load(item.wallpaperImg)
            .transform(RoundedCornersTransformation(ConvertUtils.dp2px(8f),0))
            .into(holder.itemView.findViewById<ImageView>(R.id.day_recommend_wallpaper_icon))
        holder.itemView.findViewById<TextView>(R.id.day_recommend_wallpaper_name).text = item.wallpaperName
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr
        // setBounds is needed because setCompoundDrawables draws the drawable at its existing
        // bounds; without them the icon would have zero size instead of 12 by 12 dp.
        val mDrawable = holder.itemView.context.resources.getDrawable(R.mipmap.ic_transparent_collect,null)
        mDrawable.setBounds(0,0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f))
        // Leaves 2 dp between the icon and the like-count text.
        holder.itemView.findViewById<TextView>(R.id.setUpSum).compoundDrawablePadding = ConvertUtils.dp2px(2f)
        holder.itemView.findViewById<TextView>(R.id.setUpSum).setCompoundDrawables(mDrawable,null,null,null)
    }
}
