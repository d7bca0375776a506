/*
 * Renders a day-by-day recommendation feed in which each row is either a past day or the current
 * day, picked by the item's type, and each row holds its own nested list of wallpapers. convert
 * sends each item to one of two binders. Each binder fills in the date and description text, then
 * calls bindDetailList, which builds the inner list with RecommendDetailedAdapter. Tapping an
 * inner wallpaper records a tracking event, opens the detail screen with that day's list and the
 * tapped position, and sends a command request carrying the wallpaper's id. Load-more support
 * comes from LoadMoreProvider.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.EventTracker3
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import unnamed.LoadMoreProvider
import unnamed.Strings
import unnamed.WallPaperPage

class RecommendTimeAdapter :
    BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(), LoadMoreProvider {

    init {
        // 0: a past day, 1: the current day
        addItemType(0, R.layout.item_day_recommend_day_list)
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        // Any type other than 0 or 1 binds nothing at all.
        when (item.type) {
            0 -> {
                bindNormalItem(holder, item)
            }

            1 -> {
                bindCurrentItem(holder, item)
            }

            else -> {

            }
        }
    }


    private fun bindNormalItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.tvDD).text = item.ddStr

        // Past-day rows show year and month joined by a dot in one view, apart from the day
        // number.
        val mm = item.yyyyStr + "." + item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text = mm
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.tagDes
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        bindDetailList(rv, item)
    }

    /**
     * A new layout manager and inner adapter are created on every bind, so a recycled row never
     * keeps the previous day's wallpapers or click handler.
     */
    private fun bindDetailList(view: RecyclerView, item: DayRecommendDetailsBean) {
        val ctx = context
        // The nested list does not scroll on its own; the outer list scrolls instead
        view.layoutManager = object : LinearLayoutManager(ctx) {
            override fun canScrollVertically(): Boolean = false
        }
        val recommendedAdapter = RecommendDetailedAdapter()
        view.adapter = recommendedAdapter
        recommendedAdapter.setNewInstance(item.wallpaperList)
        recommendedAdapter.setOnItemClickListener { adapter, vg, position ->
            EventTracker3.trackEvent(
                action = Strings.decrypt(""),
                map = EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            // The tapped inner adapter's own data is passed on, so the detail screen pages through
            // the same day's wallpapers starting at the tapped position.
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launch(
                context, WallPaperPage(
                    dataList = list,
                    pos = position
                ),
                pageTag = PageTag.DAY_RECOMMEND
            )
            WallPaperModuleHelper.sendCommandRequest(4, list[position].id)
        }
    }

    /**
     * Current-day rows put day and month in separate views and show no year.
     */
    private fun bindCurrentItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.ddCur).text = item.ddStr
        holder.itemView.findViewById<TextView>(R.id.mmCur).text = item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text = item.tagDes
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        bindDetailList(rv, item)
    }

    /**
     * The call goes explicitly to LoadMoreProvider's implementation rather than to any version
     * inherited from the adapter base class.
     */
    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super<LoadMoreProvider>.addLoadMoreModule(adapter)
    }

}
