/*
 * Shows a paged two-column grid of wallpapers, loaded through HomePresenter and delivered back
 * through the WallPaperView callbacks showWallpapers and accept. currentPage drives paging:
 * pull-to-refresh resets it to 1, load-more requests reuse it, and showWallpapers advances it only
 * after a full page arrives. Each delivered page passes through insertAds, which flags items as ad
 * slots using a position counter that runs across pages. Tapping an item opens the detail screen
 * with the whole list, and collect or like events from EventBus update the matching item in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CollectLikeEvent
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WallPaperView

class Wallpaper4ChargeActivity : BaseActivity(), WallPaperView {

    var sourceTag: String = ""
    lateinit var presenter: HomePresenter

    /**
     * Next page to request; it starts at 1 and is only incremented in showWallpapers when a page
     * comes back full.
     */
    var currentPage = 1
    /**
     * Also used as the load-more preload count, and as the threshold that decides whether more
     * pages exist.
     */
    var pageSize = 10

    lateinit var adapter: WallPaperListAdapter
    var wallPapers: ArrayList<WallPaperBean> = ArrayList()

    /**
     * Makes the user config load happen only on the first first-page load, so later refreshes skip
     * it.
     */
    var needShowAd = true

    var showCount = 0
    /**
     * Running item position used by insertAds; it is reset only when page 1 is shown, so ad slots
     * continue across appended pages.
     */
    var slideCount = 0

    override fun getLayoutId(): Int = R.layout.activity_wallpaper4_charge

    override fun shouldShowTitleBar(): Boolean = false

    /**
     * The adapter is a lateinit field created here, so initView and initListener depend on this
     * having run first. Registering with EventBus here is paired with the unregister in onDestroy.
     */
    override fun initData() {
        super.initData()
        sourceTag = intent.getStringExtra(Strings.decrypt("")) ?: ""
        adapter = WallPaperListAdapter(this, wallPapers, true, 2)
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getDefaultTag())
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.setWallPaperView(this)
        EventBus.getDefault().register(this)
    }

    private fun getDefaultTag(): String {
        return Strings.decrypt("")
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener {
                resetPaging()
            }
        // The detail screen receives the adapter's current list, not just the tapped item, so it
        // can page through the same data from that position.
        adapter.setOnItemClickListener { adapter, _, position ->
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailLauncher.launch(
                this,
                wallPaperPage = WallPaperPage(list, position),
                pageTag = PageTag.CHARGE_ANIM
            )
            WallPaperModuleHelper.sendCommandRequest(
                4,
                list[position].id
            )
        }
        // No page number is passed here: loadInitialData requests currentPage, which
        // showWallpapers has already advanced after the previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadInitialData()
        }
        findViewById<RecyclerView>(R.id.listWallPaperListAct)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops with the last item fully visible, this forces the
                    // load-more module into its loading state, which in turn fires the load-more
                    // listener above.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        var layoutManager =
                            findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager
                        if (layoutManager == null) {
                            throw NullPointerException(Strings.decrypt(""))
                        } else {
                            layoutManager = layoutManager as GridLayoutManager
                            //判断是否滑动到了最后一个item
                            if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                                layoutManager.itemCount - 1
                            ) {
                                //加载更多
                                adapter.loadMoreModule.loadMoreToLoading()
                                val status = LoadMoreStatus.End
                            }
                        }
                    }
                }
            })
    }

    private fun resetPaging() {
        currentPage = 1
        loadInitialData()
    }

    /**
     * Shared by refresh and load-more. The extra config call happens only when currentPage is 1
     * and needShowAd is still true.
     */
    override fun loadInitialData() {
        super.loadInitialData()
        if (currentPage == 1 && needShowAd) {
            AppUserManager.loadUserConfig(activity = this)
            needShowAd = false
        }
        presenter.loadWallPaperPage(
            currentPage,
            pageSize,
            0
        )
    }

    // 广告的间隔展示
    private fun insertAds(allData: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val innerAdConfig = AdManager.innerAdConfig
        val slideInterval =
            if (innerAdConfig == null) 7 else innerAdConfig.slideInterval
        val showInterval =
            if (innerAdConfig == null) 3 else innerAdConfig.showInterval
        val realData = ArrayList<WallPaperBean>()
        for (data in allData) {
            if (showInterval !=
                slideCount &&
                slideCount - showInterval > 0 &&
                (slideCount - showInterval) % slideInterval == 0
            ) {
                // 展示广告
                data.type = 2
            }
            realData.add(data)
            slideCount++
            showCount++
        }
        return realData
    }

    /**
     * Page 1 replaces the adapter data and resets the ad counters before insertAds runs; later
     * pages are appended. For example, with pageSize 10, a page of 10 items marks load-more
     * complete and moves currentPage to 2, while 7 items marks the end so no further requests are
     * made.
     */
    override fun showWallpapers(wallPapers: ArrayList<WallPaperBean>) {
        if (currentPage == 1) {
            showCount = 0
            slideCount = 0
            AppUserManager.dismissProgress(this)
            finishRefresh()
            adapter.setNewData(insertAds(wallPapers))
            // The empty view is only set for an empty first page; an empty later page just ends
            // load-more.
            if (wallPapers.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(insertAds(wallPapers))
        }
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            currentPage++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun getEmptyText(): String {
        return Strings.decrypt("")
    }

    /**
     * Stops any refresh or load-more spinner whatever the page. If currentPage is still 1, it also
     * shows the empty view, since no list has been loaded yet.
     */
    override fun accept(page: Int) {
        AppUserManager.dismissProgress(this)
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (currentPage == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(emptyView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any exception thrown by finishRefresh is caught and ignored, so callers can invoke this
     * without checking the layout's state.
     */
    private fun finishRefresh() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread because it changes adapter items. Only the first item with a
     * matching id is updated, and only one flag is applied, checked in this order: collect, like,
     * cancel collect, cancel like. The adapter is not notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        val data = adapter.data as ArrayList<WallPaperBean>
        for (wallPaper in data) {
            if (wallPaper.id == event.id) {
                if (event.isCollect) {
                    wallPaper.collectNum ++
                    wallPaper.collectStatus = true
                } else if (event.isLike) {
                    wallPaper.likeNum++
                    wallPaper.likeStatus = true
                } else if (event.isCancelCollect) {
                    wallPaper.collectNum--
                    wallPaper.collectStatus = false
                } else if (event.isCancelLike) {
                    wallPaper.likeNum--
                    wallPaper.likeStatus = false
                }
                Tag.fallbackTag(Strings.decrypt("") + wallPaper)
                break
            }
        }
    }
}
