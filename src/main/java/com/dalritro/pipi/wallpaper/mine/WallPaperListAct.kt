/*
 * Shows a paged two-column grid of wallpapers for a category taken from the launching intent, with
 * pull-to-refresh and load-more. initData reads the category, picks the page size and title,
 * builds the adapter and repository, and registers for EventBus events; initView and initListener
 * read adapter and pageTitle, so initData must run first. Requests go out through requestData, and
 * results come back through onDataLoaded or accept, which use the shared page counter to decide
 * whether to replace the list, append to it or show an empty view.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.LoadEndView
import unnamed.WallPaperListView3
import unnamed.WallPaperPage
import unnamed.WallpaperRepository
import unnamed.Strings

class WallPaperListAct : BaseActivity(), WallPaperListView3 {
    lateinit var presenter: WallpaperRepository
    var category: String = ""
    lateinit var adapter: WallPaperListAdapter
    var pageTitle: String = ""
    var wallPaperList = arrayListOf<WallPaperBean>()
    /**
     * Next page to request: it starts at 1, refreshFromStart resets it, and only onDataLoaded
     * advances it, after a full page arrives.
     */
    var page = 1
    /**
     * initData overrides this with 50 for one category and 10 for the rest; it also sets the
     * preload count and the full-page threshold.
     */
    var pageSize = 10  //默认10个一页

    /**
     * Going back to page 1 makes onDataLoaded replace the list instead of appending to it.
     */
    private fun refreshFromStart() {
        page = 1
        requestData()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    /**
     * Gives the empty-view message for a category; an unmatched category gets a single space.
     */
    private fun getEmptyText(category: String): String {
        return when (category) {
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            else -> " "
        }
    }

    private fun mapTitle(category: String): String {
        return when (category) {
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            else -> Strings.decode("")
        }
    }

    /**
     * Picks one of two values to hand to the adapter's LoadEndView.
     */
    private fun mapCategory(category: String): String {
        return if (category == Strings.decode("")) Strings.decode("") else Strings.decode("")
    }

    override fun initData() {
        super.initData()
        // If the extra is missing, the category is empty and falls through to the else branches of
        // the mapping functions.
        category = intent.getStringExtra(Strings.decode("")) ?: ""
        pageSize = if (category == Strings.decode("")) 50 else 10
        pageTitle = mapTitle(category)
        adapter = WallPaperListAdapter(this,wallPaperList,false)
        adapter.loadMoreModule.let {
            it.loadMoreView = LoadEndView(this, mapCategory(category))
            // Ties the preload threshold to the page size, so load-more starts that many items
            // before the end.
            it.preLoadNumber = pageSize
        }
        presenter = WallpaperRepository(this)
        // Needed for onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        this.findViewById<TextView>(R.id.tvTitle).text = pageTitle
        this.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(this))
        this.findViewById<RecyclerView>(R.id.listWallPaperListAct).apply {
            layoutManager = GridLayoutManager(
                this@WallPaperListAct,
                2
            )
            adapter = this@WallPaperListAct.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        this.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refreshFromStart()
        }
        // Passes the adapter's whole current list and the clicked position to the detail screen,
        // then sends command 4 with the item's id.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launch(this@WallPaperListAct, WallPaperPage(data, position), pageTag = PageTag.MINE)
            WallPaperModuleHelper.sendCommandRequest(4, data[position].id)
        }
        // Requests whatever page is current, which onDataLoaded has already moved forward after
        // the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestData()
        }
    }

    override fun requestData() {
        super.requestData()
        // Only reads page; the answer arrives later through onDataLoaded or accept.
        presenter.fetchWallpapersByCategory(page,category,pageSize)
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {
        // Page 1 is a fresh load: stop the refresh spinner, replace all data, and show the empty
        // view when nothing came back.
        if (page == 1) {
            this.finishRefreshing()
            adapter.setNewData(data)
            if (data.size == 0) {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    getEmptyText(category)
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(data)
        }
        // With pageSize 10, a batch of 7 ends paging and page stays put; a batch of 10 completes
        // and page goes from 1 to 2. One category always ends after its first batch.
        if (data.size < pageSize || category == Strings.decode("")) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        }

    }

    /**
     * Stops both spinners; page is left as it was, so the next request asks for the same page
     * again. The empty view appears only when the first page failed.
     */
    override fun accept(errorCode: Int) {
        try {
            this.finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (page == 1) {
            val view =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                getEmptyText(category)
            adapter.setEmptyView(view)
        }
    }

    /**
     * Used by both result paths; exceptions from the lookup or from finishRefresh are swallowed.
     */
    fun finishRefreshing() {
        try {
            this.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread and updates only the first item whose id matches. The flags are
     * checked in the order collect, like, cancel collect, cancel like, and only the first true one
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val list = adapter.data as ArrayList<WallPaperBean>
        for (item in list) {
            if (item.id == event.id) {
                if (event.isCollect) {
                    item.collectNum++
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeNum++
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum--
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeNum--
                    item.likeStatus = false
                }
                Tag.log(Strings.decode("") + item)
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
