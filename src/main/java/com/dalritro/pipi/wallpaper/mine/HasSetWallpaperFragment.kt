/*
 * Shows a two-column, pull-to-refresh grid of wallpapers for one tab type, loaded page by page
 * from WallpaperRepository. initData builds the adapter, initView attaches it to the grid, and
 * loadData requests page pageIndex. Results come in through onDataLoaded, or accept on failure,
 * and these decide whether pageIndex advances or load-more ends. Pull-to-refresh goes back to page
 * one. CollectLikeEvent messages from EventBus change the collect and like counts of a listed
 * wallpaper in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.LayoutInflater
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.HasSetListView
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WallpaperRepository

class HasSetWallpaperFragment : BaseFragment(),HasSetListView {

    /**
     * Created lazily with this fragment as its view, so no repository exists until the first
     * loadData.
     */
    private val presenter by lazy { WallpaperRepository(this) }
    /**
     * Assigned only in initData, while initView and initListener read it, so initData must run
     * before them or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var adapter:WallPaperListAdapter

    var wallPaperList = arrayListOf<WallPaperBean>()
    /**
     * One-based page to request next. It moves on only after a full page arrives and goes back to
     * 1 on pull-to-refresh.
     */
    var pageIndex = 1

    /**
     * Serves as both the request size and the load-more preload count, and any page shorter than
     * this ends the list.
     */
    private val pageSize = 10
    /** Kept in the arguments, so that a tab its pager restores keeps it. */
    var tabType: Int
        get() = arguments?.getInt("tabType") ?: 0
        set(value) { arguments = Bundle().apply { putInt("tabType", value) } }

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        // The adapter given to the two-column grid here is the one initData built.
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).run {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = this@HasSetWallpaperFragment.adapter
            }
    }

    override fun initData() {
        super.initData()

        adapter = WallPaperListAdapter(requireActivity(), wallPaperList,false,tabType)
        adapter.loadMoreModule.run {
            // The footer shown at the end of the list gets the source tag as well as a context.
            loadMoreView = LoadEndView(requireContext(), getSourceTag())
            preLoadNumber = pageSize
        }

        // Registered here and unregistered in onDestroy, not onDestroyView, so events can still
        // arrive and touch the adapter while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        super.loadData()

        presenter.fetchWallpapers(pageIndex, pageSize,tabType)
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {

        // Page one replaces the whole list and stops the refresh spinner, while later pages are
        // appended.
        if (pageIndex == 1) {
            finishRefreshing()
            adapter.setNewData(data)

            // The empty placeholder is inflated only when page one comes back empty and the
            // fragment is still attached to a context.
            if(data.size == 0 && context != null) {
                val view = LayoutInflater.from(context!!).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(view)
            }

        } else {
            adapter.addData(data)
        }

        // With pageSize 10, a first page of 10 items sets pageIndex to 2. A second page of 4 items
        // is appended, load-more ends and pageIndex stays at 2.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun accept(errorCode: Int) {

        // Exceptions are swallowed so that a failure arriving after the view is gone does not
        // crash.
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
            // ignore
        }

        // pageIndex is left unchanged, so the next load-more or refresh asks for the same page
        // again.
        if (pageIndex == 1 && context != null) {
            val view = LayoutInflater.from(context!!).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(view)
        }
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener { reloadFirstPage() }

        adapter.setOnItemClickListener { _, _, position ->

            val wallPaperList = adapter.data as ArrayList<WallPaperBean>

            DetailPresenter.launch(
                requireContext(),
                WallPaperPage(wallPaperList, position),
                pageTag = PageTag.MINE,
                type = tabType
            )

            // 打点
            WallPaperModuleHelper.sendCommandRequest(
                4,
                wallPaperList[position].id
            )
        }

        // Load-more reuses loadData with whatever pageIndex onDataLoaded left behind.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    /**
     * Returns this so it can be chained after the constructor, and the value is stored in the
     * arguments.
     */
    fun withTabType(type: Int): HasSetWallpaperFragment {
        this.tabType = type
        return this
    }

    fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
            // ignore
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectLikeEvent: CollectLikeEvent) {

        val wallList = adapter.data as ArrayList<WallPaperBean>

        // Only the first bean with a matching id is updated, and the loop breaks after it.
        for (bean in wallList) {

            if (bean.id != collectLikeEvent.id) {
                continue
            }

            // If the event sets more than one flag, only the first in this order takes effect:
            // collect, like, cancel collect, cancel like.
            if (collectLikeEvent.isCollect) {
                bean.collectNum += 1
                bean.collectStatus = true
            } else if (collectLikeEvent.isLike) {
                bean.likeNum += 1
                bean.likeStatus = true
            } else if (collectLikeEvent.isCancelCollect) {
                bean.collectNum -= 1
                bean.collectStatus = false
            } else if (collectLikeEvent.isCancelLike) {
                bean.likeNum -= 1
                bean.likeStatus = false
            }
            Tag.fallbackTag(Strings.decrypt("") + bean)
            // 唯一性, 找到了, 就不再处理后面的
            break
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets paging before loading, so onDataLoaded treats the result as a fresh first page.
     */
    private fun reloadFirstPage() {
        pageIndex = 1
        loadData()
    }

    private fun getSourceTag(): String {
        return Strings.decrypt("")
    }

    private fun getEmptyText(): String {
        return Strings.decrypt("")
    }
}
