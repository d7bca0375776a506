/*
 * Shows the hot subjects list with two row types: subject groups and ad slots. A group row gets a
 * background that cycles by position, its title, a horizontal nested list of its wallpapers drawn
 * by HotItemListAdapter, and a "more" link to WallPaperListByTagActivity. Tapping a nested type 0
 * wallpaper records an event, builds a preview page and launches DetailPresenter with
 * PageTag.SUBJECT. Tapping a type 4 cell opens the tag list instead. Ad rows load an ad into their
 * frame through the activity passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.EventTracker3
import unnamed.LoadMoreProvider
import unnamed.Strings
import unnamed.WallPaperPage

/**
 * 热门-专题列表
 */
class HotSubjectAdapter(var activity: Activity) :
    BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(null), LoadMoreProvider {

    /**
     * Type 0 rows are subject groups and type 1 rows are ad slots; convert switches on the same
     * TagGroupBean.itemType values.
     */
    init {
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        when (item.itemType) {
            0 -> {
                bindTagGroup(holder, item)
            }

            1 -> {
                bindAd(holder, item)
            }
        }
    }

    private fun bindAd(holder: BaseViewHolder, item: TagGroupBean) {
        // Holders are reused, so any ad view left by an earlier bind is removed before a new ad is
        // loaded.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        // Each bind builds a new AD_33017 controller that auto-shows the ad into a container
        // attached to flAd, and the load runs against the activity.
        val builder = AdController2.Builder(AdTag.AD_33017).withAutoShow()
        val container = AdContainer()
        container.attachTo(holder.itemView.findViewById<FrameLayout>(R.id.flAd))
        builder.withContainer(container)
            .build()
            .loadAd(activity)
    }

    private fun bindTagGroup(holder: BaseViewHolder, item: TagGroupBean) {
        val parent = holder.itemView.rootView
        //标签背景
        setSubjectBackground(parent, holder.layoutPosition)

        //标签名称
        holder.itemView.findViewById<TextView>(R.id.tvTagTitle).text = item.name

        //热门-专题下的壁纸列表
        val wallPaperList = item.list
        // A new horizontal layout manager and a new HotItemListAdapter are created on every bind,
        // so the nested list holds only this group's wallpapers and click handler.
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val itemListAdapter = HotItemListAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).adapter = itemListAdapter
        itemListAdapter.setNewInstance(wallPaperList)
        itemListAdapter.setOnItemClickListener { adapter, view, position ->
            onChildItemClick(item, adapter, view, position)
        }

        //点击更多
        holder.itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            openTagList(item)
        }
    }

    /**
     * Cycles through three backgrounds by position; for example, position 4 gives 4 % 3 = 1 and
     * the _1 drawable, and position 5 gives the _2 drawable.
     */
    private fun setSubjectBackground(view: View, position: Int) {
        when (position % 3) {
            0 -> {
                view.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
            }

            1 -> {
                view.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
            }

            else -> {
                view.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
            }
        }
    }

    /**
     * 点击壁纸
     */
    private fun onChildItemClick(
        item: TagGroupBean,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The clicked adapter is the nested HotItemListAdapter, whose data is this group's
        // WallPaperBean list, so the cast and index match the tapped row.
        val wallPaperList = adapter.data as MutableList<WallPaperBean>
        val wallPaperBean = wallPaperList[position]
        // Type 0 is a wallpaper and opens the detail preview. Type 4 is the "more" cell and opens
        // the tag list, like tvMore does. Both cases record a tracking event first.
        when (wallPaperBean.itemType) {
            0 -> {
                EventTracker3.trackEvent(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                    )
                )
                val data = buildPreviewData(wallPaperList, position)
                DetailPresenter.launch(
                    context = context,
                    wallPaperPage = data,
                    pageTag = PageTag.SUBJECT,
                )
            }

            4 -> {
                EventTracker3.trackEvent(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        item.name.toString(),
                    )
                )
                openTagList(item)
            }
        }
    }

    private fun openTagList(item: TagGroupBean?) {
        // A null group does nothing; otherwise the group's id and name are passed as extras.
        item ?: return
        Intent(context, WallPaperListByTagActivity::class.java).apply {
            putExtra(Strings.decode(""), item.id)
            putExtra(Strings.decode(""), item.name)
            context.startActivity(this)
        }
    }

    private fun buildPreviewData(list: MutableList<WallPaperBean>, position: Int): WallPaperPage {
        /*
        取出所有type为0的壁纸，再查询目标壁纸在其中的位置
         */
        val target = list[position]
        val previewList = arrayListOf<WallPaperBean>()
        list.forEach {
            if (it.type == 0) {
                previewList.add(it)
            }
        }

        // The index is the tapped wallpaper's place among the kept ones. For example, types [0, 1,
        // 0] with position 2 give a two-item list and index 1. If several items share the id, the
        // last one wins, and if none match, the index stays 0.
        var index = 0
        for (i in previewList.indices) {
            if (previewList[i].id == target.id) {
                index = i
            }
        }
        return WallPaperPage(previewList, index)
    }
}
