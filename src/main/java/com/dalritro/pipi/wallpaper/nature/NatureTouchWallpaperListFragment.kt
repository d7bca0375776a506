/*
 * Shows touch wallpapers in a two-column grid with pull-to-refresh and paged load-more, and opens
 * the detail screen when an item is tapped. postData asks HomePresenter for page `page` with 20
 * items per page. A failure goes to onLoadFailed and a success goes to onDataLoaded. The `page`
 * counter is shared by every path: refresh resets it to 1, a non-empty result advances it, and
 * page 1 replaces the list while later pages append to it. The retry view clNoNetRoot is shown
 * only when the first page fails, and tapping it requests that page again.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list_nature.*
import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.StringDecoder

class NatureTouchWallpaperListFragment : BaseFragment() {

    private val adapter = NatureTouchWallpaperListAdapter()
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and is advanced only
     * by onDataLoaded after a non-empty result.
     */
    private var page = 1
    private val presenter = HomePresenter()
    override fun getLayoutId() = R.layout.fragment_touch_wallpaper_list_nature

    override fun pageHidden() {}

    override fun setupRecyclerView() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initData() {
        adapter.loadMoreModule.loadMoreView =
            LoadEndView(requireContext(), getDefaultKeyword())
        // The load-more module fires while 2 items are still left before the end, so the next page
        // is requested before the user reaches the bottom.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    fun onLoadFailed() {
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildEvent(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
            )
        )
        finishRefreshing()
        // On the first page nothing is shown yet, so the retry view covers the list. On later
        // pages only the footer is reset, and `page` is unchanged, so the next load-more asks for
        // the same page again.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onDataLoaded(list: ArrayList<TouchWallpaperBean>) {
        finishRefreshing()
        // Page 1 comes after a refresh or on first load and replaces the list. For example, page 3
        // is appended after the 40 items of pages 1 and 2.
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // An empty page ends paging and leaves `page` as it is. For example, pages 1 and 2 return
        // 20 items each, so `page` becomes 3; if page 3 returns 0 items, loadMoreEnd is called and
        // `page` stays 3.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.visibility = View.GONE
    }

    private fun finishRefreshing() {
        // The safe call skips finishing the refresh when the synthetic view lookup gives null.
        refreshView?.finishRefresh()
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as TouchWallpaperBean
            // Any exception while building or sending the click event is printed and ignored, so
            // the detail screen still opens.
            try {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        galleryId = bean.id.toInt()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TouchWallpaperDetailAct.start(
                requireContext(),
                bean,
                sourcePageTag = PageTag.TOUCH_WALLPAPER_TAB
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        AnalyticsHelper.bindRecyclerView(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // These checks run only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(
                        StringDecoder.decrypt(""),
                        EventTracker3.buildEvent(
                            StringDecoder.decrypt(""),
                            StringDecoder.decrypt(""),
                            eventName = StringDecoder.decrypt(""),
                            pageName = StringDecoder.decrypt("")
                        )
                    )
                    // The synthetic view lookup can give null, and the cast below would then fail.
                    if (rcvList == null) {
                        return
                    }
                    val layoutManager = rcvList.layoutManager as GridLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // The check passes only when the last item is fully visible and paging has
                    // already ended, so this event marks reaching the true end of the list.
                    if (lastCompletelyVisibleItemPosition == layoutManager.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.trackEvent(
                                StringDecoder.decrypt(""),
                                EventTracker3.buildEvent(
                                    StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("")
                                )
                            )
                        }
                    }
                }
            }
        })
        // Retry keeps the current `page`, which is 1 whenever this view is visible.
        clNoNetRoot.setOnClickListener {
            postData()
        }
        refreshView.setOnRefreshListener {
            //刷新
            page = 1
            postData()
        }
    }

    override fun postData() {
        presenter.loadPagedResults(page, 20, StringDecoder.decrypt(""), StringDecoder.decrypt(""), {
            onLoadFailed()
        }) {
            onDataLoaded(arrayListOf<TouchWallpaperBean>().apply {
                // Elements that are not TouchWallpaperBean are dropped. A page made only of other
                // types therefore counts as empty and ends paging.
                it.forEach { base ->
                    if (base is TouchWallpaperBean) {
                        add(base)
                    }
                }
            })
        }
    }

    private fun getDefaultKeyword(): String {
        return StringDecoder.decrypt("")
    }
}
