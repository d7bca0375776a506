/*
 * Shows touch wallpapers in a two-column grid, loaded page by page from the presenter, with
 * pull-to-refresh and load-more. requestData asks for the current page of 20 items; success goes
 * to onDataLoaded and failure to onLoadError. page starts at 1 and pull-to-refresh resets it to 1.
 * It advances only after a non-empty page, so page 1 replaces the list and later pages are
 * appended. Tapping an item records an event and opens the detail screen for that bean.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.StringDecoder

class TouchWallpaperListFragment : BaseFragment() {
    private val presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request. The value 1 decides two things: whether results replace or extend the
     * list, and whether a failure shows the full no-network view.
     */
    private var page = 1

    private fun getTabName(): String {
        return StringDecoder.decode("")
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_touch_wallpaper_list
    }

    override fun initArgs() {
    }

    override fun initViews() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        //设置刷新头部
        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))

    }

    override fun initData() {
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getTabName())
        // Load-more is triggered when two items remain before the end of the list, not only at the
        // very bottom.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun finishRefreshing() {
        refreshView?.finishRefresh()
    }

    fun onLoadError() {
        EventTracker3.track(StringDecoder.decode(""), EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        finishRefreshing()
        // A first-page failure leaves nothing to show, so the no-network overlay appears. On later
        // pages only the load-more footer is reset, so the next load-more can retry the same page.
        if (page == 1) {
            clNoNetRoot.isVisible = true
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onDataLoaded(data: ArrayList<TouchWallpaperBean>) {
        finishRefreshing()
        if (page == 1) {
            adapter.setNewInstance(data)
        } else {
            adapter.addData(data)
        }
        // An empty page marks the end, and load-more stops asking. This also applies to an empty
        // first page. Otherwise page advances; for example, after page 1 returns 20 items, the
        // next request asks for page 2.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the overlay, including a retry started by tapping it.
        clNoNetRoot.isVisible = false

    }

    override fun bindListeners() {
        super.bindListeners()
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val bean = baseAdapter.data[position] as TouchWallpaperBean
            // Any exception from building or sending the tracking event is only printed, so the
            // detail screen still opens.
            try {
                EventTracker3.track(StringDecoder.decode(""), EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, bean.id.toInt()))
            }catch (e:Exception){
                e.printStackTrace()
            }

            TouchWallpaperDetailAct.Launcher.start(requireContext(), bean, sourcePageTag = PageTag.TOUCH_WALLPAPER_TAB)
        }
        //触发加载更多回调
        adapter.loadMoreModule.setOnLoadMoreListener { requestData() }
    }

    override fun setupViews() {
        super.setupViews()
        AnalyticsHelper.attachTo(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(StringDecoder.decode(""), EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), StringDecoder.decode("")))
                    // The view can be gone when the callback runs, so a null list ends the
                    // handler.
                    val layoutManager = (rcvList ?: return).layoutManager
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    val lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // The last fully visible position equals the last index only when the user has
                    // scrolled to the bottom. If load-more has also ended, an extra event is
                    // recorded.
                    if (lastPosition == gridLayoutManager.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.track(StringDecoder.decode(""), EventTracker3.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
                        }
                    }
                }
            }
        })
        clNoNetRoot.setOnClickListener {
            requestData()
        }

        //下拉刷新
        refreshView.setOnRefreshListener {
            // Resetting to 1 makes the response replace the whole list instead of being appended.
            page = 1
            requestData()
        }
    }

    override fun requestData() {
        // Items that are not TouchWallpaperBean are dropped before the list is handed to
        // onDataLoaded.
        presenter.loadPagedResults(page, 20, StringDecoder.decode(""), StringDecoder.decode(""), { onLoadError() }) { data -> onDataLoaded(ArrayList(data.mapNotNull { it as? TouchWallpaperBean })) }
    }

    /**
     * The property is initialized when the fragment is constructed, so it exists before initViews
     * and initData use it.
     */
    private val adapter = TouchWallpaperListAdapter()
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
