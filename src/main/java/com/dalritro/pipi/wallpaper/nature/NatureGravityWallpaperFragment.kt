/*
 * Shows gravity wallpapers as a paged two-column grid, with pull-to-refresh, load-more, a VIP
 * entry icon and a no-network retry panel. setupViews wires the clicks and the refresh, and
 * setupRecyclerView attaches the presenter, then sets up the grid, load-more and retry. Every load
 * path goes through loadData, which asks the presenter for the current page. Results come back
 * through onDataLoaded or accept. The shared page counter decides whether results replace or
 * extend the list and whether a failure shows the no-network panel.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.util.ArrayList
import unnamed.AnalyticsHelper
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.GravityListView
import unnamed.LoadEndView
import unnamed.StringDecoder
import unnamed.VipUtils

class NatureGravityWallpaperFragment : BaseFragment(), GravityListView {
    private val adapter = GravityAdapter()
    private var presenter: HomePresenter = HomePresenter()
    /**
     * Number of the next page to request. It starts at 1, goes back to 1 on refresh, and is
     * advanced only after a non-empty page arrives.
     */
    private var page = 1
    /**
     * It is reset when page 1 arrives, and each item built for the adapter is also passed to its
     * add callback.
     */
    private var listDataHelper = ListDataHelper()
    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper_nature
    }

    override fun setupViews() {
        requireView().findViewById<TextView>(R.id.tabNatureTitle).text = StringDecoder.decode("")
        // The VIP icon is hidden for users that AppUserManager reports as qualified and shown for
        // everyone else.
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setVisibility(
            if (AppUserManager.isQualifiedUser()) View.GONE else View.VISIBLE
        )

        adapter.setOnItemClickListener {_, _, position ->
            // 打开壁纸预览页面
            val list = adapter.data
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.copy(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            // The preview receives the whole loaded list plus the tapped index, not just the
            // tapped item.
            GravityPreviewActivity.start(requireContext(), GravityBeanList().also {
                it.position = position
                it.listData = list as ArrayList<GravityBean>
            })
        }
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setOnClickListener {
            VipUtils.enterVip(requireContext(), EventHelper().also {
                it.fromPage = StringDecoder.decode("")
            })
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.copy(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).setOnRefreshListener {
            // Resetting page makes the next onDataLoaded replace the list instead of appending to
            // it.
            page = 1
            loadData()
        }
    }

    override fun setupRecyclerView() {
        // The presenter is attached before any loading is wired up.
        presenter.attach(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager = GridLayoutManager(context, 2)
        AnalyticsHelper.attach(requireView().findViewById(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A tracking event is sent each time scrolling stops, and a second one when the
                // grid rests on its last item after load-more has ended. For example, with 20
                // items, a last fully visible index of 19 equals 20 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(StringDecoder.decode(""), EventTracker3.copy(StringDecoder.decode(""), StringDecoder.decode(""), pos = StringDecoder.decode("")))
                    val lm = requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager
                    val gridLayoutManager = lm as GridLayoutManager
                    val visibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    if (visibleItemPosition == gridLayoutManager.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.track(StringDecoder.decode(""), EventTracker3.copy(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
                    }
                }
            }
        }})
        adapter.loadMoreModule.loadMoreView = LoadEndView(context?.applicationContext!!, getAdSlotId())
        // With this adapter library's load-more module, loading starts when the user scrolls
        // within 3 items of the end.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter
        // Tapping the no-network panel retries the same page that failed.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
    }

    override fun loadData() {
        presenter.loadGravityPage(page)
    }

    /**
     * For example, page 1 returning 20 items replaces the list and moves page to 2, while a later
     * empty result marks the end and leaves page unchanged.
     */
    override fun onDataLoaded(data: ArrayList<GravityBean>) {
        hideRefreshing()
        if (page == 1) {
            listDataHelper.reset()
            adapter.setList(listDataHelper.buildList(data) { item, type ->
                listDataHelper.add(item, type)
            })
        } else {
            adapter.addData(listDataHelper.buildList(data) { item, type ->
                listDataHelper.add(item, type)
            })
        }
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            // Page advances only when data came back, so a page is never skipped.
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * Page is not changed here, so the next loadData asks for the same page again.
     */
    override fun accept(error: Int) {
        hideRefreshing()
        // Only a failure on the first page shows the full-screen panel. A later failure just ends
        // the load-more spinner so scrolling can trigger another try.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Both result callbacks call this, so the refresh header stops whether loading succeeded or
     * failed.
     */
    private fun hideRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Passed to the load-more footer view in setupRecyclerView.
     */
    private fun getAdSlotId(): String {
        return StringDecoder.decode("")
    }

    private fun getBackupAdSlotId(): String {
        return StringDecoder.decode("")
    }
}
