/*
 * Shows a paged, three-column grid of gravity items with pull-to-refresh, load-more and a retry
 * panel, and opens a preview screen for a tapped item. The presenter is given this view in
 * initRecycler and answers loadPage through onDataLoaded or accept; both callbacks stop the
 * refresh animation first. The page counter and the beans list are the shared state: a refresh
 * resets page to 1, only a non-empty result advances it, and beans follows the adapter's rows so a
 * click position can index it.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity.*
import unnamed.EventTracker3
import unnamed.GravityListView
import unnamed.LoadEndView
import unnamed.Strings

class GravityActivity : BaseActivity(), GravityListView {

    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Page number sent on the next request; it stays put after an empty or rejected load, so the
     * next attempt asks for the same page.
     */
    private var page = 1
    /**
     * Holds every shown row in adapter order, filled alongside the adapter in onDataLoaded, so the
     * click position in bindListeners points at the matching bean.
     */
    private val beans = mutableListOf<GravityBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_gravity
    }

    override fun initCloseButton() {
        super.initCloseButton()
        imgClose.setOnClickListener { finish() }
    }

    override fun initRecycler() {
        // The presenter needs this view to deliver results to onDataLoaded and accept.
        presenter.setGravityViewNonNull(this)
        recyclerView4D.layoutManager = GridLayoutManager(this, 3)
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An event is recorded every time scrolling comes to rest.
                    EventTracker3.trackEvent(
                        Strings.decode(""),
                        EventTracker3.buildParams(
                            Strings.decode(""),
                            Strings.decode(""),
                            action = Strings.decode("")))

                    val layoutManager = recyclerView4D.layoutManager as GridLayoutManager
                    val last = layoutManager.findLastCompletelyVisibleItemPosition()
                    // Report when the last item is fully shown and there is nothing more to load
                    if (last == layoutManager.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker3.trackEvent(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode("")))
                    }
                }

            }
        })
        // Load-more uses a custom end view built with getPageKey, is set to start 3 items early,
        // and requests the current page through loadPage.
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getPageKey())
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        recyclerView4D.adapter = adapter
        // Tapping the no-network panel retries whatever page number is current.
        clNoNetRoot.setOnClickListener { loadPage() }
    }

    override fun bindListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            val gravityBeanList = GravityBeanList()
            gravityBeanList.position = position
            gravityBeanList.listData = beans as ArrayList<GravityBean>
            // The preview receives the tapped index together with the full list of loaded rows.
            GravityPreviewActivity.start(this, gravityBeanList)
        }
        refresh4D.setRefreshHeader(ClassicsHeader(this))
        refresh4D.setOnRefreshListener {
            // Resetting to 1 makes onDataLoaded replace the rows instead of appending.
            page = 1
            loadPage()
        }
    }

    override fun loadPage() {
        presenter.loadGravityPage(page)
    }

    /**
     * On page 1 this reveals clNoNetRoot, whose click listener retries the load; on later pages it
     * only completes the load-more state, leaving page unchanged.
     */
    override fun accept(ret: Int) {
        finishRefreshing()
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. For example, 30 items on page 1 leave beans
     * at 30 and page at 2; if page 2 then returns 0 items, load-more is ended and page stays at 2
     * until a refresh.
     */
    override fun onDataLoaded(data: ArrayList<GravityBean>) {
        finishRefreshing()
        if (page == 1) {
            beans.clear()
            beans.addAll(data)
            adapter.setNewInstance(data)
        } else {
            beans.addAll(data)
            adapter.addData(data)
        }
        if (0 == data.size) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Hidden after every delivery, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    private fun finishRefreshing() {
        // Any exception from stopping the refresh is swallowed, so the list updates that follow in
        // the callbacks still run.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }

    }

    private fun getPageTag(): String {
        return Strings.decode("")
    }

    private fun getPageKey(): String {
        return Strings.decode("")
    }
}
