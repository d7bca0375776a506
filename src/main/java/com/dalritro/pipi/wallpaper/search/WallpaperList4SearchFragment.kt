/*
 * Shows wallpaper search results for a keyword as a two-column grid, fetched page by page through
 * SearchPresenter. setKeywordAndSearch sets the keyword, resets the page and asks the presenter;
 * results return to onWallPapersLoaded, which replaces the list on the first page or appends on
 * later ones, passing each batch through ListDataHelper to mix in ads. The page counter is state
 * shared by the request path, the load-more listener and the result callback. Collect and like
 * events from EventBus update matching items in place while the fragment stays registered between
 * initData and onDestroy.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.ListLoadEvent
import unnamed.LoadEndView
import unnamed.SearchPresenter
import unnamed.Strings
import unnamed.WallPaperListCallback2
import unnamed.WallPaperPage

/**
 * @ClassName WallpaperList4SearchFragment
 * @Description 搜索结果列表页面
 **/
class WallpaperList4SearchFragment: BaseFragment(), WallPaperListCallback2 {

    /**
     * While empty, loadSearchResults sends no request, so nothing loads until setKeywordAndSearch
     * supplies text.
     */
    var keyword = ""

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_search_result

    /**
     * Returns this so it can be chained; it must run before initData, because the adapter copies
     * the category when it is built there.
     */
    fun withCategory(category: Int): WallpaperList4SearchFragment {
        this.category = category
        return this
    }

    var presenter: SearchPresenter? = null

    var category: Int = 0  // 分类id

    var adapter: WallPaperListAdapter? = null

    var dataHelper = ListDataHelper()

    var wallpapers = arrayListOf<WallPaperBean>()

    /**
     * Next page to request: set to 1 by setKeywordAndSearch and increased only after a full page
     * arrives.
     */
    var page: Int = 1

    /**
     * Used both as the request size and as the threshold that decides whether more pages may
     * exist.
     */
    private var pageSize: Int = 10

    override fun initRecyclerView() {
        super.initRecyclerView()
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun initData() {
        super.initData()
        presenter = SearchPresenter()
        presenter?.attachView(this)
        // The adapter shares the wallpapers list and gets the category value held at this moment.
        adapter = WallPaperListAdapter(requireActivity(), wallpapers, true, category)
        adapter?.topAdTag = AdTag.AD_33024
        adapter?.bottomAdTag = AdTag.AD_33016
        adapter?.loadMoreModule?.loadMoreView = LoadEndView(requireContext(), Strings.decode(""))
        // Load-more fires while pageSize items are still left below, so the next page is requested
        // before the end is reached.
        adapter?.loadMoreModule?.preLoadNumber = pageSize
        // Needed for onMessageEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    fun setKeywordAndSearch(keyword: String) {
        this.keyword = keyword
        // Resetting to 1 makes the response replace the current list and scroll to the top instead
        // of appending.
        this.page = 1
        loadSearchResults()
    }

    override fun loadSearchResults() {
        super.loadSearchResults()
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        presenter?.searchWallpapers(keyword, page, pageSize, category)
    }

    override fun onWallPapersLoaded(wallpapers: ArrayList<WallPaperBean>, keyword: String) {
        if (this.page == 1) {
            rcvWallpaperListFrag.scrollToPosition(0)
            // Clears the helper's ad state so a new result set starts its ad insertion afresh.
            dataHelper.reset()
            adapter?.setNewData(dataHelper.convert(wallpapers) { wallPaperBean, type ->
                dataHelper.addAd(wallPaperBean, type)
            })
            // An empty first page shows the empty layout and posts ListLoadEvent with false; any
            // results post true.
            if (wallpapers.size == 0) {
                // 查询结果为0
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(ListLoadEvent(category, false))
            } else {
                EventBus.getDefault().post(ListLoadEvent(category, true))
            }
            // 埋点上报
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.build(
                    Strings.decode(""), Strings.decode(""), Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(if (wallpapers.size == 0) "" else ""),
                    Strings.decode(if (category == 0) "" else "")
                )
            )
        } else {
            adapter?.addData(dataHelper.convert(wallpapers) { wallPaperBean, type ->
                dataHelper.addAd(wallPaperBean, type)
            })
        }
        // With pageSize 10, a batch of 10 completes load-more and moves page from 1 to 2; a batch
        // of 7 ends load-more and page stays, so no further pages are requested.
        if (wallpapers.size >= pageSize) {
            adapter?.loadMoreModule?.loadMoreComplete()
            page++
        } else {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Failure callback: stops the load-more indicator and, on the first page, shows the empty
     * layout and posts false. Any exception, such as requireContext throwing when the fragment is
     * detached, is caught and ignored.
     */
    override fun accept(pageSize: Int) {
        // 加载失败后页面处理
        try {
            adapter?.loadMoreModule?.loadMoreComplete()
            if (page == 1) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                adapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(ListLoadEvent(category, false))
            }
        } catch (e: Exception) {
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        adapter?.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data as ArrayList<WallPaperBean>
            // Opens the detail screen with the adapter's whole current list and the tapped
            // position, then sends command 4 with that item's id.
            DetailPresenter.DetailLauncher.launch(requireContext(), WallPaperPage(list, position), pageTag = PageTag.SEARCH, type = category)
            WallPaperModuleHelper.sendCommandRequest(4, list[position].id)
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Requests the page currently held in page, which onWallPapersLoaded advanced after
            // the last full batch.
            loadSearchResults()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the list and adapter are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent){
        val data = adapter?.data as ArrayList<WallPaperBean>
        var position = -1
        for ((index, bean) in data.withIndex()) {
            if(bean.id == event.id){
                // Only the first true flag is applied, checked in the order collect, like, cancel
                // collect, cancel like.
                when {
                    event.isCollect -> {
                        bean.collectNum += 1
                        bean.collectStatus = true
                    }
                    event.isLike -> {
                        bean.likeNum += 1
                        bean.likeStatus = true
                    }
                    event.isCancelCollect -> {
                        bean.collectNum -= 1
                        bean.collectStatus = false
                    }
                    event.isCancelLike -> {
                        bean.likeNum -= 1
                        bean.likeStatus = false
                    }
                }
                position = index
                Tag.fallbackTag(Strings.decode("") + bean)
                // Stops at the first item with the matching id, so only that one is changed.
                break
            }
        }
        // Redraws the changed row at the index found above.
        adapter?.notifyItemChanged(position)
    }

}
