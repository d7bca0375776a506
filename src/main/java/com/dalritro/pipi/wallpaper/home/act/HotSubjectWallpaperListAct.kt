/*
 * Shows a paged vertical list of tag groups loaded through HomePresenter, with pull-to-refresh and
 * load-more. Both request loadTagGroups with the current page and pageSize. The reply arrives in
 * setTagGroups, which replaces the data on page 1, appends later pages and advances page only
 * after a full one. An EventBus subscription, live from onCreate to onDestroy, patches like and
 * collect counts in place, while header clicks and scroll-idle moments are reported to
 * EventTracker3.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.TagGroupView

class HotSubjectWallpaperListAct : BaseActivity(), TagGroupView {
    private val headerAdapter = HotListHeaderAdapter()

    //第N页
    var page = 1
    /**
     * Created in onCreate; until then the ?. calls in loadData and the load-more listener send
     * nothing.
     */
    var presenter: HomePresenter? = null

    //每页的条数
    var pageSize = 4
    var hotSubjectAdapter: HotSubjectAdapter = HotSubjectAdapter(this)
    /**
     * Builds the hot-list header with a flexbox layout in wrapping rows, so items flow left to
     * right onto new lines, binds it to headerAdapter and adds it as a header of
     * hotSubjectAdapter.
     */
    private fun initHeaderView() {
        val headHotListView = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        headHotListView.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = manager
        headHotListView.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
        hotSubjectAdapter.addHeaderView(headHotListView)
    }


    /**
     * Page goes back to 1 first so the reply takes the page-1 branch of setTagGroups and replaces
     * the list rather than appending to it.
     */
    private fun resetAndReload() {
        page = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list4_hot
    }

    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. In each group it finds the first wallpaper with the event's id
     * and applies only the first true flag, checked in the order collect, like, cancel collect,
     * cancel like; e.g. a collect event on an item with collectNum 7 makes it 8 and sets
     * collectStatus. The break exits only that group's list, so the same id in other groups is
     * updated too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(openLikeEvent: CollectLikeEvent) {
        val data = hotSubjectAdapter.data
        for (groupBean in data) {
            val list = groupBean.list ?: continue
            for (i in 0 until list.size) {
                val time = list[i]
                if (time.id == openLikeEvent.id) {
                    if (openLikeEvent.isCollect) {
                        time.collectNum = time.collectNum + 1
                        time.collectStatus = true
                    } else if (openLikeEvent.isLike) {
                        time.likeNum = time.likeNum + 1
                        time.likeStatus = true
                    } else if (openLikeEvent.isCancelCollect) {
                        time.collectNum = time.collectNum - 1
                        time.collectStatus = false
                    } else if (openLikeEvent.isCancelLike) {
                        time.likeNum = time.likeNum - 1
                        time.likeStatus = false
                    }
                    break
                }
            }
        }
        // Redraws the whole list even when nothing matched.
        hotSubjectAdapter.notifyDataSetChanged()
    }

    override fun accept(tags: Int) {
        // Stops the pull-to-refresh animation if the srl view is found.
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
    }

//   =================================================================

    override fun setTagGroups(tags: ArrayList<TagGroupBean>?) {
        // Appends a WallPaperBean(4) to each group's item list before display; groups with a null
        // list are skipped, and a null tags argument throws here.
        tags!!.forEach { groupBean ->
            groupBean.list?.add(WallPaperBean(4))
        }
        if (page == 1) {//第一页先更新顶部的
            findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
            // Only page 1 goes through insertAdItem, which changes tags in place; later pages are
            // appended as received.
            hotSubjectAdapter.setNewInstance(insertAdItem(tags))
        } else {
            hotSubjectAdapter.addData(tags)
        }

        // A full page advances page and keeps load-more open; a shorter one ends load-more and
        // leaves page as is. On page 1 the count includes any item insertAdItem added, e.g. 3
        // groups for a non-VIP user become 4, which reaches pageSize 4.
        if (tags.size >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    //插入广告数据
    private fun insertAdItem(it: ArrayList<TagGroupBean>):
            ArrayList<TagGroupBean> {
        // Skipped for VIP users and for empty lists. With 1 or 2 groups TagGroupBean(1) goes at
        // the end, e.g. index 1 for a single group; with 3 or more it goes in at index 2, pushing
        // the third group and later ones down by one.
        if (!AppUserManager.hasAnyVip()
            && it.size != 0
        ) {//非会员
            if (it.size < 3) {//插入到底部
                it.add( TagGroupBean(1))
            } else {//插入到第三个位置
                it.add(2, TagGroupBean(1))
            }
        }
        return it
    }
//   =================================================================

    fun onEmptyData(tags: ArrayList<TagGroupBean>) {
    }

    override fun onCreate() {
        super.onCreate()
        //上报统计事件
        EventTracker3.track(
            pageId = Strings.decrypt(""),
            params = EventTracker3.buildParams(
                action = Strings.decrypt(""),
                element = Strings.decrypt(""),
                moduleName = Strings.decrypt("")
            )
        )
        // Registration lets onMessageEvent receive events; the presenter gets this activity as its
        // callback, so its results come back through the TagGroupView methods.
        EventBus.getDefault().register(this)
        presenter = HomePresenter()
        presenter?.attachCallBack(this)
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(ClassicsHeader(this))
        //添加空的头部视图
        hotSubjectAdapter.addHeaderView(View(this))
        findViewById<RecyclerView>(R.id.rcvList4Tag).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList4Tag).adapter = hotSubjectAdapter
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { resetAndReload() }
        // Uses page as setTagGroups last left it, which after a full page is the next page not yet
        // fetched.
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener { presenter?.loadTagGroups(page, pageSize) }

        //点击热门列表
        headerAdapter.setOnItemClickListener { adapter, _, position ->
            val time = adapter.data[position] as TagGroupBean
            // Reports the tap with the group's name, then opens WallPaperListByTagActivity
            // carrying the group's id and name as extras.
            EventTracker3.track(
                pageId = Strings.decrypt(""),
                params = EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    time.name.toString()
                )
            )
            startActivity(Intent(this, WallPaperListByTagActivity::class.java).apply {
                putExtra(Strings.decrypt(""), time.id)
                putExtra(Strings.decrypt(""), time.name)
            })
        }


        findViewById<RecyclerView>(R.id.rcvList4Tag).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports once each time scrolling comes to rest, not on every scroll step.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    //上报统计事件
                    EventTracker3.track(
                        pageId = Strings.decrypt(""),
                        params = EventTracker3.buildParams(
                            action = Strings.decrypt(""),
                            element = Strings.decrypt(""),
                            moduleName = Strings.decrypt("")))
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        presenter?.loadTagGroups(page, pageSize)
    }
}
