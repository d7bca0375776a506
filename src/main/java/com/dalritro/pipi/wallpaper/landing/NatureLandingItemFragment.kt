/*
 * Shows one category's items in a two-column grid that loads page by page, supports
 * pull-to-refresh, and offers a tap-to-retry screen when there is no network. The shared page
 * field drives the flow. loadData requests the category code with the current page. onDataLoaded
 * replaces the list on page 1 and appends to it on later pages. The page only advances after a
 * non-empty result, and onRefresh resets it to 1. initData registers this fragment with the
 * presenter, which is built without a view, and that must happen before any results arrive.
 * Tapping an item hands the loaded list and its index to LandingPreviewActivity, and tracking
 * events fire on resume, on a click, when scrolling stops, and when the end of the list is
 * reached.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

import java.util.ArrayList

import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LandingListView
import unnamed.LoadEndView
import unnamed.StringDecoder

class NatureLandingItemFragment : BaseFragment, LandingListView {
    private val presenter: HomePresenter = HomePresenter()
    private val adapter: LandingItemFragmenAdapter = LandingItemFragmenAdapter()
    /**
     * Next page to request. It starts at 1, and a failed or empty load does not change it.
     */
    var page = 1
    /**
     * One holder, reused for every click, that carries the list and position to the preview.
     */
    private val landingList = LandingBeanList()
    private var category: CategoryBean? = null

    /**
     * A no-argument constructor lets the system re-create the fragment; category stays null in
     * that case.
     */
    constructor() : super()

    constructor(categoryBean: CategoryBean) : super() {
        this.category = categoryBean
    }

    override fun onResume() {
        super.onResume()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                p1 = StringDecoder.decode(""),
                p2 = StringDecoder.decode(""),
                p4 = StringDecoder.decode("")
            )
        )
    }

    override fun loadData() {
        presenter.loadLandingsByKeyword(category?.code!!, page)
    }

    override fun initData() {
        // The presenter was constructed without a view, so results can only reach this fragment
        // after this call.
        presenter.setLandingListViewNonNull(this)
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getPlaceholderText())
        // Load-more is triggered when the list is scrolled to within 2 items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * Example: page 1 returns 20 items, so the list is replaced, page becomes 2 and load-more
     * completes. Page 2 then returns 0 items, so nothing is added, load-more ends and page stays
     * at 2.
     */
    override fun onDataLoaded(listBeans: ArrayList<LandingBean>) {
        finishRefreshing()
        if (this.page == 1) {
            adapter.setNewData(listBeans)
        } else {
            adapter.addData(listBeans)
        }
        if (listBeans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            this.page++
            adapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful response hides the no-network overlay, even an empty one.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * errorCode is ignored. A failure on page 1 shows the overlay. A later failure only completes
     * load-more, so the same page is requested again on the next scroll.
     */
    override fun accept(errorCode: Int) {
        finishRefreshing()
        if (this.page == 1) {
            requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The preview gets the whole loaded list plus the tapped index, not just the tapped item.
        val listBeans = adapter.data as ArrayList<LandingBean?>
        landingList.position = position
        landingList.listData = listBeans

        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                p1 = StringDecoder.decode(""),
                p2 = StringDecoder.decode(""),
                p3 = StringDecoder.decode(""),
                p4 = StringDecoder.decode("")
            )
        )

        // When the fragment is detached, activity is null and no preview is started.
        activity?.let { LandingPreviewActivity.start(it, landingList, category) }
    }

    override fun initView() {
        setupList()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    private fun setupList() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        // Uses the current page, which onDataLoaded has already advanced past the last page that
        // was received.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { a, v, i -> onItemClick(a, v, i) }

        AnalyticsHelper.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only fires once scrolling comes to rest, and only when there is data, so an
                    // empty list sends no scroll events.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (adapter.data.isNotEmpty()) {
                            EventTracker3.track(
                                StringDecoder.decode(""),
                                EventTracker3.buildParams(
                                    p1 = StringDecoder.decode(""),
                                    p2 = StringDecoder.decode(""),
                                    p4 = StringDecoder.decode("")
                                )
                            )

                            val layoutManager =
                                requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager
                            val gridLayoutManager = layoutManager as GridLayoutManager

                            val lastVisiblePosition =
                                gridLayoutManager.findLastCompletelyVisibleItemPosition()
                            val totalItemCount = gridLayoutManager.itemCount
                            val loadMoreStatus = adapter.loadMoreModule.loadMoreStatus

                            // Example: with itemCount 10, the last fully visible position must be
                            // 9 and load-more must have ended, meaning no further pages, for the
                            // end-of-list event to fire.
                            if (lastVisiblePosition == totalItemCount - 1 && loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.track(
                                    StringDecoder.decode(""),
                                    EventTracker3.buildParams(
                                        p1 = StringDecoder.decode(""),
                                        p2 = StringDecoder.decode(""),
                                        p3 = StringDecoder.decode(""),
                                        p4 = StringDecoder.decode("")
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        requireView().findViewById<View>(R.id.clNoNetRoot)
            .setOnClickListener { onRetryClick(it) }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        // Resetting to 1 makes onDataLoaded replace the list instead of appending to it.
        page = 1
        loadData()
    }

    private fun finishRefreshing() {
        // requireView throws once the view is gone, and a late response must not crash here, so
        // the exception is swallowed.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).finishRefresh()
        } catch (ignore: Exception) {

        }
    }

    private fun onRetryClick(view: View) {
        // Requests the current page, which is the one that failed, because page only advances on
        // success.
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    /**
     * Text passed to LoadEndView in initData.
     */
    private fun getPlaceholderText(): String {
        return StringDecoder.decode("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
