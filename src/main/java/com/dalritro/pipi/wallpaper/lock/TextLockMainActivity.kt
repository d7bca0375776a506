/*
 * Shows a two-column grid of text-lock wallpapers with pull-to-refresh, paged loading and taps
 * that open a detail screen. loadData asks HomePresenter for the current page. Results come back
 * through onWallPapersLoaded and the other callback through accept, and both stop the refresh
 * spinner. The page field is the shared state: a refresh resets it to 1, and it only advances
 * after a full page arrives. The listAdapter is lateinit, so initAdapter must run before
 * initRecycler and initListeners use it.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperListListener
import unnamed.WallPaperPage

class TextLockMainActivity : BaseActivity(), WallPaperListListener {
    /**
     * Page number for the next request. It starts at 1 and is raised only when a loaded page holds
     * at least 20 items.
     */
    private var page = 1
    private lateinit var listAdapter: WallPaperListAdapter
    /**
     * Reset on every first-page load, so the list it builds, with ad slots, starts fresh.
     */
    private val listDataHelper = ListDataHelper()
    private var wallPapers = ArrayList<WallPaperBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_main
    }

    /**
     * Reading listAdapter here throws if initAdapter has not yet created it.
     */
    override fun initRecycler() {
        findViewById<RecyclerView>(R.id.textLockRecycler).layoutManager =
            GridLayoutManager(applicationContext, 2)
        findViewById<RecyclerView>(R.id.textLockRecycler).adapter = listAdapter
        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setRefreshHeader(
            ClassicsHeader(
                this.applicationContext,
            )
        )
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setOnRefreshListener {
            // Setting page back to 1 makes onWallPapersLoaded replace the list instead of
            // appending to it.
            page = 1
            loadData()
        }
        findViewById<Group>(R.id.textLockSetting).setGroupClickListener(
            View.OnClickListener {
                trackEvent(Strings.decrypt(""))
                TextLockParameterActivity.start(this)
            },
        )

        findViewById<Group>(R.id.tutorial).setGroupClickListener(
            View.OnClickListener {
                trackEvent(Strings.decrypt(""))
                CourseLauncher.showTextLockCourse(this)
            },
        )

        // Retry from the no-network view. page is unchanged, so the same page is requested again.
        findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }

        listAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val list = listAdapter.data
            trackEvent(Strings.decrypt(""), itemId = listAdapter.data[position]?.id.toString())
            DetailPresenter.DetailLauncher.launch(
                this,
                buildPlaylist(ArrayList(list), position),
                pageTag = PageTag.TEXT_LOCK_LIST_VIEW,
                type = 0,
                targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK,
            )
            WallPaperModuleHelper.sendCommandRequest(4, list[position].id)
        }
        findViewById<RecyclerView>(R.id.textLockRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when scrolling comes to rest, not on every drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackEvent("", Strings.decrypt(""))
                }
            }
        })
    }

    override fun initAdapter() {
        listAdapter = WallPaperListAdapter(this, wallPapers, listType = 0)
        listAdapter.topAdTag = AdTag.AD_33030
        listAdapter.bottomAdTag = AdTag.AD_33031
        listAdapter.setAdapterMode(WallPaperListAdapter.AdapterMode.TEXT_LOCK)
        listAdapter.loadMoreModule.loadMoreView = LoadEndView(applicationContext, getEventSource())
        // Load-more is triggered once the user scrolls within 10 items of the end.
        listAdapter.loadMoreModule.preLoadNumber = 10
    }

    override fun loadData() {
        HomePresenter(this).loadPage(page)
    }

    override fun onWallPapersLoaded(list: ArrayList<WallPaperBean>) {
        stopRefresh()
        // The first page replaces the adapter contents. Later pages are appended after the
        // existing items.
        if (page == 1) {
            listDataHelper.reset()
            listAdapter.setNewInstance(
                listDataHelper.build(list) { bean, adType ->
                    listDataHelper.add(bean, adType)
                },
            )
        } else {
            listAdapter.addData(
                listDataHelper.build(list) { bean, adType ->
                    listDataHelper.add(bean, adType)
                },
            )
        }
        // A short page is treated as the last one. For example, if page 2 returns 20 items, page
        // becomes 3 and more can load. If it returns 7, load-more ends and page stays at 2.
        if (list.size < 20) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network view.
        findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun accept(t: Int) {
        stopRefresh()
        // On the first page the no-network view is shown. On later pages only the load-more state
        // is completed, so scrolling can trigger the request again.
        if (page == 1) {
            findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    // Keeps only wallpaper items (types 0, 1, 2) and finds the clicked one's index among them
    private fun buildPlaylist(list: ArrayList<WallPaperBean>, position: Int): WallPaperPage {
        // The flag marks the clicked item so its position can be found after filtering. For
        // example, types [ad, 0, 1, ad, 2] with position 4 give a three-item list and index 2. If
        // the clicked item is itself filtered out, index stays 0.
        val item = list[position]
        item.isClick = true
        val contentList = ArrayList<WallPaperBean>()
        list.forEach {
            if (it.type == 0 || it.type == 1 || it.type == 2) {
                contentList.add(it)
            }
        }
        var index = 0
        for (i in contentList.indices) {
            if (contentList[i].isClick) {
                index = i
                break
            }
        }
        // The mark is cleared so a later click does not match this item again.
        item.isClick = false
        return WallPaperPage(contentList, index)
    }

    private fun stopRefresh() {
        // Any exception from finishing the refresh is swallowed, so the load callbacks still go on
        // to update the list.
        try {
            findViewById<SmartRefreshLayout>(R.id.textLockRefresh).finishRefresh()
        } catch (_: Exception) {
        }
    }

    private fun trackEvent(action1: String, action: String = Strings.decrypt(""), itemId: String = "") {
        // The first two arguments are the same on every call. Only action1, action and itemId vary
        // between callers.
        val event = EventTracker3.buildEvent(
            Strings.decrypt(""),
            Strings.decrypt(""),
            action1,
            action = action,
            itemId = itemId,
        )
        EventTracker3.sendEvent(Strings.decrypt(""), event)
    }

    override fun onStart() {
        super.onStart()
        // Sends a tracking event each time the screen becomes visible, including on return from
        // the detail or settings screens.
        trackEvent("", Strings.decrypt(""))
    }

    private fun getEventSource(): String {
        return Strings.decrypt("")
    }
}
