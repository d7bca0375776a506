/*
 * Shows a paged two-column grid of community videos, with pull-to-refresh, load-more and tracking
 * events for back taps, idle scrolls, item taps and screen start. Refresh and load-more both go
 * through requestData, which asks VideoCommunityPresenter for page `page` of `pageSize` items.
 * handleListData then replaces the list or appends to it. The shared `page` field decides which
 * one happens, so refreshData must reset it before requesting.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import kotlinx.android.synthetic.main.activity_video_community_list.*
import unnamed.EventTracker3
import unnamed.Strings

class VideoCommunityListAct : BaseActivity() {
    /**
     * Next page to request, counting from 1. A value of 1 makes handleListData replace the list,
     * and it only advances after a full page arrives.
     */
    var page = 1
    /**
     * Number of items asked for per request. A response shorter than this ends load-more.
     */
    var pageSize = 10
    /**
     * Bound to the adapter in initEvent. Its callback hands each message's beanId to trackEvent,
     * and refreshData clears its reported ids.
     */
    var listEventHelper = ListDataEventHelper()
    var adapter = VideoCommunityListAdapter()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoCommunityListAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_community_list
    }

    override fun initParams() {
        super.initParams()
    }

    override fun initView() {
        super.initView()
        srlVideoCommunity.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = GridLayoutManager(this, 2)
        rcvList.adapter = adapter
        // Load-more reuses requestData, so it fetches whatever page handleListData last advanced
        // to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            // 加载更多数据
            requestData()
        }
    }

    override fun initEvent() {
        super.initEvent()
        imgBack.setOnClickListener {
            // 返回
            EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildEvent(
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode(""),
                    )
            )
            finish()
        }
        srlVideoCommunity.setOnRefreshListener {
            // 刷新数据
            refreshData()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A tracking event is sent only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildEvent(
                                    Strings.decode(""),
                                    Strings.decode(""),
                                    action = Strings.decode(""),
                            )
                    )
                }
            }
        })
        adapter.setOnItemClickListener { adapter, view, position ->
            // 跳转详情页
            val data = ArrayList(this@VideoCommunityListAct.adapter.data)
            // The videoId is tracked only for an in-range position. A null id is sent as an empty
            // string.
            if (position < data.size) {
                val videoId = data[position].videoId
                EventTracker3.track(
                        Strings.decode(""),
                        EventTracker3.buildEvent(
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                videoId ?: ""
                        )
                )
            }
            // The detail screen receives both the tapped position and the whole copied list.
            VideoCommunityDetailAct.start(this, VideoCommunityDetailAct.DataBean(position, data))
        }
        listEventHelper.bind(adapter) { message ->
            trackEvent(message.beanId)
        }
    }

    override fun requestData() {
        super.requestData()
        // The callback's list may be null. Null goes to onEmptyData, and any other list, even an
        // empty one, goes to handleListData.
        VideoCommunityPresenter.loadList(page, pageSize) { list ->
            list?.run { handleListData(this) } ?: onEmptyData()
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildEvent(
                        Strings.decode(""),
                        Strings.decode(""),
                        action = Strings.decode(""),
                )
        )
    }

    private fun refreshData() {
        // Reported ids are cleared and page is set to 1 before the request, so the response is
        // handled as a fresh first page.
        listEventHelper.clearReportedIds()
        page = 1
        requestData()
    }

    private fun onEmptyData() {
        // 无数据时不做处理
    }

    fun trackEvent(id: String) {
        EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildEvent(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        id
                )
        )
    }

    private fun handleListData(list: ArrayList<VideoCommunityBean>) {
        if (page == 1) {
            // 刷新，加载第一页数据
            srlVideoCommunity?.finishRefresh()
            adapter.setList(list)
            // 延时调用
            rcvList?.postDelayed({ listEventHelper.reportVisibleItems() }, 100)
        } else {
            // 加载更多
            adapter.addData(list)
        }
        // 根据返回数据判断是否有数据
        if (list.size >= pageSize) {
            // 有数据，正常加载完成
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            // 没有更多数据
            adapter.loadMoreModule.loadMoreEnd()
        }
    }
}
