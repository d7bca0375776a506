/*
 * Shows a two-column grid of wallpapers that is fetched page by page through HomePresenter, with
 * pull-to-refresh and load-more. initData creates the adapter and presenter and registers for
 * EventBus, so initView and initListener depend on it having run first. Refresh, load-more and the
 * first load all go through loadWallPapers, and the presenter answers through setDataList on
 * success or accept on failure. Those callbacks read the shared page counter to decide whether to
 * replace or append, and they advance it only after a full page. CollectLikeEvent messages update
 * the matching item in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_4k.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CategoryWallPaperView
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage

/**
 * 4K壁纸页列表
 */
class WallPaperList44KActivity : BaseActivity(), CategoryWallPaperView {

    lateinit var adapter: WallPaperListAdapter

    /**
     * One-based page to request next. It is advanced only in setDataList after a full page, and it
     * is set back to 1 by pull-to-refresh.
     */
    var page = 1
    var pageSize = 10
    var keyword = ""

    /** 是否是第一次加载 */
    var firstLoad: Boolean = true

    /**
     * Backing list handed to the adapter. Handlers later cast adapter.data back to ArrayList,
     * which relies on it staying an ArrayList.
     */
    var wallPaperList = arrayListOf<WallPaperBean>()

    lateinit var presenter: HomePresenter


    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    /** 列表为空时的提示文字 */
    private fun getEmptyTip(): String {
        return Strings.decrypt("")
    }

    /** 加载更多到底时的提示文字 */
    private fun getLoadEndTip(): String {
        return Strings.decrypt("")
    }

    /**
     * Any exception from stopping the refresh header is swallowed, so callers can invoke this even
     * when no refresh is running.
     */
    private fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun initData() {
        super.initData()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action = Strings.decrypt("")
            )
        )
        keyword = intent.getStringExtra(Strings.decrypt("")) ?: ""
        adapter = WallPaperListAdapter(this, wallPaperList, false)
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getLoadEndTip())
        // Reusing pageSize makes load-more fire while about one page of items is still below the
        // viewport.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter(this)
        presenter.attach(this)

        // Paired with the unregister in onDestroy; without it, onMessageEvent never receives
        // CollectLikeEvent.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        tvTitle.text = Strings.decrypt("")
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList.setOnRefreshListener {
            // Resets to page 1, so the result replaces the list instead of appending to it.
            resetPageAndLoad()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            val list = adapter.data as ArrayList<WallPaperBean>
            // The whole current list and the tapped position are passed, so the detail screen
            // opens on that item within the same list; sendCommandRequest then reports the item's
            // id with type 4.
            DetailPresenter.launch(this, WallPaperPage(list, position), pageTag = PageTag.UNKNOWN)

            // 埋点
            WallPaperModuleHelper.sendCommandRequest(
                type = 4,
                id = list[position].id
            )
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadWallPapers()
        }

        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 列表停止滑动时需要埋点下
                    EventTracker3.trackEvent(
                        Strings.decrypt(""),
                        EventTracker3.copy(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            action = Strings.decrypt("")
                        )
                    )

                    val glm = listWallPaperListAct.layoutManager as GridLayoutManager

                    // The bottom event fires only when the last item is fully visible and
                    // load-more has already reached End, meaning no further pages will come.
                    if (glm.findLastCompletelyVisibleItemPosition() == glm.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        // 滑到底部了，需要行为埋点
                        EventTracker3.trackEvent(
                            Strings.decrypt(""),
                            EventTracker3.copy(
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                Strings.decrypt("")
                            )
                        )
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Stops at the first item whose id matches. Only one flag is applied, with priority
        // collect, like, cancel collect, cancel like. For example, likeNum 5 with isLike becomes 6
        // and likeStatus becomes true.
        val list = adapter.data as ArrayList<WallPaperBean>
        for (i in 0 until list.size) {
            val it = list[i]
            if (it.id == event.id) {
                if(event.isCollect) {
                    it.collectNum = it.collectNum + 1
                    it.collectStatus = true
                } else if (event.isLike) {
                    it.likeNum = it.likeNum + 1
                    it.likeStatus = true
                } else if (event.isCancelCollect) {
                    it.collectNum = it.collectNum - 1
                    it.collectStatus = false
                } else if (event.isCancelLike) {
                    it.likeNum = it.likeNum - 1
                    it.likeStatus = false
                }
                Tag.log(
                    Strings.decrypt("") + it,
                )
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 加载壁纸，包括初次加载，下啦刷新，加载更多
     */
    override fun loadWallPapers() {
        super.loadWallPapers()
        // 第一次加载则显示加载中
        if (page == 1 && firstLoad) {
            AppUserManager.showProgress(context = this)
            firstLoad = false
        }

        presenter.loadRecommend(page, pageSize, 0)
    }

    override fun setDataList(list: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the dialog and refresh header are closed and
        // the data is replaced. An empty result also installs the empty view.
        if (page == 1) {
            AppUserManager.dismissProgress(this)
            finishRefresh()
            adapter.setNewData(list)
            if (list.isEmpty()) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTip()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // With pageSize 10, a page of 10 items marks load-more complete and moves page from 1 to
        // 2. A page of 7, or a keyword equal to the decrypted constant, ends load-more and leaves
        // page unchanged.
        if (list.size >= pageSize && keyword != Strings.decrypt("")) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Failure callback. Load-more is marked complete rather than ended, and page is not advanced,
     * so the next load-more asks for the same page again.
     */
    override fun accept(state: Int) {
        AppUserManager.dismissProgress(this)
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
        // On a failed first page, the same empty view as for an empty result is installed.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTip()
            adapter.setEmptyView(emptyView)
        }
    }

    /**
     * 重置为初始页并加载
     */
    private fun resetPageAndLoad() {
        page = 1
        loadWallPapers()
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }
}
