/*
 * Binds each VideoCommunityBean to a grid cell by loading its thumbUrl into imgCover. It also
 * exposes its RecyclerView and each position's videoId as overrides for the interfaces it
 * declares.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader
import unnamed.ListHost
import unnamed.LoadMoreProvider

class VideoCommunityListAdapter : BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(R.layout.item_video_community_list),
    LoadMoreProvider, ListHost {
    override fun convert(holder: BaseViewHolder, item: VideoCommunityBean) {
        // 绑定数据
        val itemView = holder.itemView
        val imgCover = itemView.findViewById<ImageView>(R.id.imgCover)
        ImageLoader
            .with(context)
            .load(item.thumbUrl)
            .into(imgCover)
    }

    override fun getHostRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun getVideoIdAt(position: Int): String {
        // An out-of-range position or a null videoId both give an empty string instead of
        // throwing.
        return if (position < data.size) data[position].videoId ?: "" else ""
    }
}
