/*
 * Shows a paged two-column grid of items with pull-to-refresh, load-more and a no-network panel,
 * fetching each page through HomePresenter. reloadData resets page to 1 and calls postData, and
 * the presenter answers with either onLoadError or onExecListData. The shared page counter decides
 * whether results replace or extend the list, and it advances only when a non-empty page arrives.
 * listAdapter is lateinit and created in initData, so initData has to run before initView and the
 * listener setup touch it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings

class InteractSelectionFragment : BaseFragment {

    private lateinit var listAdapter: InteractSelectionListAdapter
    /**
     * Number of the next page to request; 1 means the result replaces the list instead of being
     * appended.
     */
    var page = 1

    private var category: CategoryBean? = null

    var presenter = HomePresenter()
    private val listDataHelper = ListDataHelper()


    constructor(): super()

    constructor(categoryBean: CategoryBean) {
        this.category = categoryBean
    }

    private fun getRequestKey(): String {
        return Strings.decrypt("")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact_selection
    }

    /**
     * requireView throws when the fragment has no view, so the try keeps a late callback from
     * crashing here.
     */
    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        } catch (e: Exception) {

        }
    }

    /**
     * The view is inflated without a parent and handed to the adapter, which shows it while its
     * data is empty.
     */
    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = Strings.decrypt("")
        listAdapter.setEmptyView(emptyView)
    }

    /**
     * Page is not changed on failure, so a retry asks for the same page again. On the first page
     * the no-network panel appears, and tapping it reloads. On later pages loadMoreComplete clears
     * the footer so load-more can fire again. The tracking event is sent even if the view updates
     * threw.
     */
    fun onLoadError() {
        try {
            finishRefreshing()
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            } else {
                listAdapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildEvent(pageId = Strings.decrypt(""), pageName = Strings.decrypt(""), placeId = Strings.decrypt(""), placeName = Strings.decrypt(""), eventName = Strings.decrypt(""))
        )
    }

    override fun initView() {
        // Two items per row.
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(requireContext(), 2);
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = listAdapter;
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initData() {
        listAdapter = InteractSelectionListAdapter(requireActivity())

        listAdapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getRequestKey())
        // Set to the same value as the page size of 20 that postData requests.
        listAdapter.loadMoreModule.preLoadNumber = 20
    }

    override fun reloadData() {
        this.page = 1
        postData()
    }

    /**
     * Requests the current page with 20 items per page; the first lambda handles failure and the
     * trailing one receives the list.
     */
    override fun postData() {
        presenter.loadPagedResults(page, 20, Strings.decrypt(""), Strings.decrypt(""), { onLoadError() }) { list ->
            onExecListData(list)
        }
    }

    /**
     * Example: on page 1 with 20 items the helper is reset, the list is replaced and page becomes
     * 2. If page 2 then returns nothing, nothing is appended, loadMoreEnd is called and page stays
     * 2. The helper is reset only for page 1, so its state carries across appended pages but
     * restarts on a reload.
     */
    fun onExecListData(list: ArrayList<BaseBean>) {
        finishRefreshing()
        if (page == 1) {
            if (list.size == 0) showEmptyView()
            listDataHelper.reset()
            listAdapter.setNewData(listDataHelper.withAdType(list) { bean, type ->
                bean.coverAdType = type
            })
        } else {
            listAdapter.addData(listDataHelper.withAdType(list) { bean, type ->
                bean.coverAdType = type
            })
        }
        // An empty page marks the end so load-more stops firing; otherwise the counter moves on to
        // the next page.
        if (list.size == 0) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network panel, including one that came back empty.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        listAdapter.notifyDataSetChanged()
    }
    override fun setupAdapterListeners() {
        super.setupAdapterListeners()
        // page already points past the last loaded page, so this fetches the next one.
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }

        listAdapter.setOnItemClickListener { adapter, view, position ->
            listAdapter.openPreview(position)
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            reloadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            reloadData()
        }

        AnalyticsHelper.attachTo(requireView().findViewById<RecyclerView>(R.id.rcvList))
        requireView().findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Events are sent only once scrolling stops and the list has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listAdapter.data.isNotEmpty()) {
                        EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(pageId = Strings.decrypt(""), pageName = Strings.decrypt(""), placeName = Strings.decrypt(""), eventName = Strings.decrypt("")))

                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager
                                ?: throw NullPointerException(Strings.decrypt(""))
                        (layoutManager as GridLayoutManager)
                        // Example: with 40 items, position 39 being fully visible counts as
                        // reaching the bottom.
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // Scrolled to the last item while no more pages are available
                        if (lastVisibleItemPosition == (layoutManager.itemCount - 1)) {
                            // Only after an empty page has set the End status, so reaching the
                            // bottom while more pages remain sends nothing.
                            if (listAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(pageId = Strings.decrypt(""), pageName = Strings.decrypt(""), placeId = Strings.decrypt(""), placeName = Strings.decrypt(""), eventName = Strings.decrypt("")))
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
