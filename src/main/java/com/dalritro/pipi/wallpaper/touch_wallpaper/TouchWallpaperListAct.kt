/*
 * Shows touch wallpapers in a two-column grid, fetched 20 at a time from HomePresenter, with
 * pull-to-refresh and load-more. loadData requests the current page. On success it keeps only
 * TouchWallpaperBean results and passes them to showWallpapers, which replaces the list for page 1
 * or appends otherwise, then moves page forward. On failure updateNoNetState either shows a
 * no-network panel or marks load-more as failed. Tapping an item reports an event and opens the
 * detail screen.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.PageInfoProvider
import unnamed.Strings

class TouchWallpaperListAct() : BaseActivity() {

    companion object {
        /**
         * Starts this screen with the given page tag attached to the intent through
         * PageInfoProvider.
         */
        fun launch(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperListAct::class.java)
            PageInfoProvider.attachPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    constructor(category: CategoryBean) : this() {
        this.category = category
    }

    private val presenter = HomePresenter()
    /**
     * Number of the next page to request. It starts at 1, goes up only after a non-empty page, and
     * is reset to 1 by pull-to-refresh. While it is 1, results replace the list and failures show
     * the no-network panel.
     */
    private var page = 1
    private val adapter = TouchWallpaperListAdapter()
    private var category: CategoryBean? = null
    /**
     * A getter, so the page tag is looked up again on every access instead of being stored once.
     */
    private val currExecInfo get() = PageInfoProvider.getPageTag(this)

    /**
     * Called on both success and failure, so the refresh header stops spinning either way.
     */
    private fun finishRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.refreshView)?.finishRefresh()
    }

    private fun getPageName() : String {
        return Strings.decrypt("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_list
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.reportEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""),
            Strings.decrypt(""),
            actionType = Strings.decrypt(""),
            execInfo = currExecInfo.info))
    }


    /**
     * A failure on the first page shows the full no-network panel. A failure on a later page only
     * flags the load-more footer, so the items already loaded stay visible.
     */
    fun updateNoNetState() {
        finishRefreshing()
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun initData() {
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getPageName())
        // The adapter's load-more fires when the list is within two items of its end, before the
        // user reaches the footer.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        // Two columns per row.
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refreshView).setRefreshHeader(ClassicsHeader(this))
    }

    override fun bindListeners() {
        super.bindListeners()

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.reportEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""),
                        Strings.decrypt(""),
                        actionType = Strings.decrypt(""),
                        execInfo = currExecInfo.info))
                }
            }
        })
        // Retries with the unchanged page value, because a failed request never advances page.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }

        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshListener {
            // Resetting page before loading makes showWallpapers replace the list rather than
            // append to it.
            page = 1
            loadData()
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val wallpaper = adapter.data[position] as TouchWallpaperBean
            // type2 takes one of two values, chosen by whether execVipFeatures equals 1.
            EventTracker3.reportEvent(Strings.decrypt(""), EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                targetId = wallpaper.id,
                execInfo = this.currExecInfo.info,
                type2 = if (wallpaper.execVipFeatures == 1)
                    Strings.decrypt("")
                else
                    Strings.decrypt("")
            ))
            TouchWallpaperDetailAct.Launcher.start(
                this,
                wallpaper,
                sourcePageTag = PageTag.TOUCH_WALLPAPER_LIST)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        // Example: page 1 returns 20 items, so the list is set and page becomes 2. The next
        // load-more then requests page 2 and appends its items.
        presenter.loadPagedResults(
            page = page,
            pageSize = 20,
            startSign = Strings.decrypt(""),
            endSign =  Strings.decrypt(""),
            errorCallback = {
                updateNoNetState()
            }) {
            // Drops any result that is not a TouchWallpaperBean.
            val reslut = it.mapNotNull {
                if(it is TouchWallpaperBean) {
                    return@mapNotNull it
                }
                null
            }
            showWallpapers(reslut as ArrayList<TouchWallpaperBean>)
        }
    }
    fun showWallpapers(list: ArrayList<TouchWallpaperBean>) {

        finishRefreshing()

        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // An empty page ends load-more and leaves page unchanged. Any non-empty page, even a short
        // one, advances page and allows another load.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page ++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network panel, including one opened by a retry.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }
}
