/*
 * Shows, in a three-column grid, the theme's wallpapers whose wpType equals this tab's position,
 * and marks the one tapped. initView reads position, bean and callback only once, so the setters
 * must be called before the view is created. resetSelection clears the mark from outside.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.Callback2
import unnamed.ImageLoader

/** One tab of a theme's backgrounds: its videos (position 0) or pictures (position 1); a tap picks one. */
class ThemeBgItemFragment : BaseFragment() {
    private var position = 0
    private var bean: ThemeBean? = null
    private var callback: Callback2<ThemeWallpaperBean>? = null
    private var selected: ThemeWallpaperBean? = null

    private val adapter = object : BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_bg) {
        override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
            val cover = holder.getView<ImageView>(R.id.imgCover)
            ImageLoader.with(context).load(item.coverUrl ?: item.wpUrl).into(cover)
            // The mark is decided by identity, not equality, so only the very object that was
            // tapped is highlighted.
            holder.itemView.isSelected = item === selected
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setBean(bean: ThemeBean) {
        this.bean = bean
    }

    fun setCallback(callback: Callback2<ThemeWallpaperBean>) {
        this.callback = callback
    }

    fun resetSelection() {
        selected = null
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_bg_item

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.rcvList)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        // With no bean or no wps, setList receives null. Position 0 keeps wpType 0 items, and
        // position 1 keeps wpType 1 items.
        adapter.setList(bean?.wps?.filter { it.wpType == position })
        adapter.setOnItemClickListener { _, _, index ->
            selected = adapter.data[index]
            adapter.notifyDataSetChanged()
            callback?.call(adapter.data[index])
        }
    }
}
