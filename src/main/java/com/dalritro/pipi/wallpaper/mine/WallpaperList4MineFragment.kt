/*
 * Shows a paged two-column grid of wallpapers, fetching each page through WallpaperRepository and
 * receiving results through the WallPaperListView3 callbacks onDataLoaded and accept.
 * Pull-to-refresh resets pageIndex to 1 and reloads, while load-more asks for the current
 * pageIndex, which onDataLoaded advances only after a full page arrives. One keyword matched
 * through Strings.decode switches to 50-item pages and stops paging after the first response.
 * CollectLikeEvent messages from EventBus update counts on already loaded items, with registration
 * in initData and unregistration in onDestroy. View lookups go through a per-id cache that is
 * cleared when the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperListView3
import unnamed.WallPaperPage
import unnamed.WallpaperRepository

class WallpaperList4MineFragment : BaseFragment(), WallPaperListView3 {
    /**
     * initData overwrites this with 50 or 10; it also sets the preload threshold and is the
     * full-page test in onDataLoaded.
     */
    private var pageSize = 10
    var keyword = ""
    var listType = 0
    private val viewCache = mutableMapOf<Int, View>()
    var wallpaperList = ArrayList<WallPaperBean>()
    lateinit var presenter: WallpaperRepository
    lateinit var adapter: WallPaperListAdapter
    /**
     * One-based page to request next; refresh resets it to 1, and it rises only when a full page
     * arrives.
     */
    var pageIndex = 1

    /**
     * Must be called before initData, which reads keyword to choose the page size and the load-end
     * and empty texts.
     */
    fun withKeyword(keyword: String): WallpaperList4MineFragment {
        this.keyword = keyword
        return this
    }

    fun setListTypeFluent(listType: Int): WallpaperList4MineFragment {
        this.listType = listType
        return this
    }

    /**
     * Reads the lateinit adapter, so initData must have assigned it before this runs, or accessing
     * it throws.
     */
    override fun initViews() {
        super.initViews()
        (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).let {
            it.setRefreshHeader(ClassicsHeader(requireContext()))
        }
        (findViewById(R.id.rcvWallpaperListFrag) as RecyclerView).let {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            it.adapter = adapter
        }
    }

    override fun initData() {
        super.initData()
        // Example: the matching keyword gives 50 items per page; any other keyword gives 10.
        pageSize = if (keyword == Strings.decode("")) 50 else 10
        adapter = WallPaperListAdapter(requireActivity(), wallpaperList, false, listType)
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), loadMoreTextFor(keyword))
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = WallpaperRepository(this)
        // Registration is paired with unregister in onDestroy, so events still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun setListeners() {
        super.setListeners()
        (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).let {
            it.setOnRefreshListener {
                // With page 1, onDataLoaded replaces the adapter data instead of appending to it.
                pageIndex = 1
                loadData()
            }
        }
        //item 点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            run {
                (adapter.data as ArrayList<WallPaperBean>).let {
                    DetailPresenter.launch(requireContext(), WallPaperPage(it, position),
                        pageTag = PageTag.MINE,
                        type = listType)
                    // The position indexes the same adapter list that is passed to the detail
                    // page.
                    WallPaperModuleHelper.sendCommandRequest(4, it[position].id)
                }
            }
        }

        //加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests pageIndex as already advanced by the previous successful onDataLoaded.
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.fetchWallpapersByCategory(pageIndex, keyword, pageSize, listType)
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {
        // The first page replaces the list and ends the refresh animation; later pages append.
        if (pageIndex == 1) {
            finishRefreshing()
            adapter.setNewData(data)
            if (data.size == 0) {
                context?.let {
                    val emptyView = LayoutInflater.from(it)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyTextFor(keyword)
                    adapter.setEmptyView(emptyView)
                }

            }
        } else {
            adapter.addData(data)
        }
        //数据少于每页数量或为特定列表时，不再加载更多
        if (data.size < pageSize || keyword == Strings.decode("")) adapter.loadMoreModule.loadMoreEnd()
        else {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        }
    }

    override fun accept(errorCode: Int) {
        // Exceptions here are ignored, so the empty-view step below still runs.
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // Only a failure on the first page shows the empty view; failures on later pages leave the
        // loaded items in place.
        if (pageIndex == 1) {
            context?.let {
                val emptyView = LayoutInflater.from(it)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyTextFor(keyword)
                adapter.setEmptyView(emptyView)
            } //添加空视图
        }
    }

    //按列表类型返回空列表提示
    private fun emptyTextFor(keyword: String): String {
        // Any keyword that matches no branch gets a single space.
        return when (keyword) {
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            else -> " "
        }
    }

    //按列表类型返回加载到底的提示
    private fun loadMoreTextFor(keyword: String): String {
        return if (keyword == Strings.decode("")) Strings.decode("") else Strings.decode("")
    }

    fun finishRefreshing() {
        try {
            (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun findViewById(id: Int): View? {
       // Only non-null lookups are cached, so a miss before the view exists returns null and is
       // tried again on the next call.
       return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        (adapter.data as ArrayList<WallPaperBean>).let {
            it.forEach { b ->
                if (b.id == event.id) {
                    if (event.isCollect) {
                        b.collectNum += 1
                        b.collectStatus = true
                    } else if (event.isLike) {
                        b.likeNum += 1
                        b.likeStatus = true
                    }
                    else if (event.isCancelCollect) {
                        b.collectNum -= 1
                        b.collectStatus = false
                    }
                    else if (event.isCancelLike) {
                        b.likeNum -= 1
                        b.likeStatus = false
                    }
                    Tag.log(Strings.decode("") + b)
                    // Stops after the first item with a matching id, so duplicate ids later in the
                    // list are left unchanged.
                    return@let
                }
            }
        }
    }
}
