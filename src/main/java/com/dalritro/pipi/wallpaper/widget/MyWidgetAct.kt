/*
 * Shows a paged, vertical list of widgets with pull-to-refresh and automatic load-more.
 * parseIntent reads list type, source and a selected id from the intent. trackPageView asks the
 * presenter for the current page. onDataLoaded then replaces the rows for page 1 or appends them
 * for later pages, and moves page forward only after a full page arrives. An exposure scroll
 * listener reports one event per visible row; pull-to-refresh clears its record of reported rows.
 * onNewIntent empties the list and reloads from page 1 with the new extras.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import unnamed.ActivityContract
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.ThemePresenter
import unnamed.WidgetManager

/**
 * 我的小组件 列表页
 * */
class MyWidgetAct : BaseActivity(), ActivityContract {

    /**
     * One-based number of the page the next request will fetch; onDataLoaded increments it after a
     * full page.
     */
    var page = 1
    var pageSize = 20

    /**
     * Stays -1 when the intent has no such extra; parseIntent hands it to adapter.position.
     */
    var widgetId: Int = -1
    var listType: Int = 2
    var source: Int = 2

    private var presenter = ThemePresenter()
    /**
     * Rows are identified by their adapter index, so getItemAt returns the position itself, or
     * (false, null) when the position is outside the current data.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<Int>() {
        override fun getItemCount(): Int = adapter.data.size
        override fun getItemAt(position: Int): Pair<Boolean, Int?> {
            return if (position >= 0 && position < adapter.data.size) {
                Pair(true, position)
            } else {
                Pair(false, null)
            }
        }
        // Bounds are checked again because the data may have been replaced after the check was
        // scheduled. The style is columns*rows, so colNum 2 and rowNum 4 give "2*4"; a null code
        // is reported as an empty resId.
        override fun onItemExposed(index: Int, item: Int) {
            if (index >= 0 && index < adapter.data.size) {
                val entity = adapter.data[index]
                val event = EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), widgetStyle = "${entity.colNum}*${entity.rowNum}", resId = entity.code ?: "")
                EventTracker3.report(Strings.decrypt(""), event)
            }
        }
    }

    /**
     * Load-more fires automatically near the list end, but not while the first page is too short
     * to fill the screen.
     */
    val adapter by lazy {
        WidgetListAdapter().apply {
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
    }

    /**
     * 触发手动刷新
     */
    private fun resetAndLoad() {
        // Only the page counter is reset; the old rows stay until onDataLoaded replaces them with
        // the new first page.
        page = 1
        trackPageView()
    }

    private fun stopRefreshing() {
        // Ends the pull-to-refresh animation; it is called only for first-page responses.
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget)?.finishRefresh()
    }

    override fun onNetworkState(state: Int) {
    }

    override fun getLayoutId(): Int = R.layout.activity_my_widget
    override fun isTitleBarEnabled(): Boolean = false
    private fun getPageTag(): String = Strings.decrypt("")

    private fun parseIntent(intent: Intent?) {
        // A null intent or a missing extra falls back to the defaults -1, 2 and 2.
        widgetId = intent?.getIntExtra(Strings.decrypt(""), -1) ?: -1
        listType = intent?.getIntExtra(Strings.decrypt(""), 2) ?: 2
        source = intent?.getIntExtra(Strings.decrypt(""), 2) ?: 2

        Tag.log(Strings.decrypt("") + listType + Strings.decrypt("") + source + Strings.decrypt("") + widgetId)
        adapter.position = widgetId
        EventTracker3.report(Strings.decrypt(""), EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
        // The exposure check is scheduled here and again after each first page is shown.
        exposureListener.scheduleExposureCheck(findViewById(R.id.rcvList))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker3.report(Strings.decrypt(""), EventTracker3.createEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 新意图到来时清空列表
        adapter.setNewData(ArrayList())
        parseIntent(intent)
        resetAndLoad()
    }

    /**
     * 初始化
     */
    override fun onCreateInit() {
        super.onCreateInit()
        WidgetManager.reloadWidgets(this)
        parseIntent(intent)
        // trackPageView goes through this presenter, so attachView must run before any load.
        presenter.attachView(this)
    }

    override fun initViews() {
        super.initViews()
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getPageTag())
        findViewById<View>(R.id.titleLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    /**
     * Suppose pageSize is 20. A 20-item reply calls loadMoreComplete and moves page to 2. A 7-item
     * reply calls loadMoreEnd and leaves page unchanged.
     */
    override fun onDataLoaded(list: ArrayList<WidgetBean>) {
        if (page == 1) {
            stopRefreshing()
            adapter.setNewData(list)
            // An empty first page gets an inflated empty view; if building it throws, the list has
            // no empty view.
            if (list.size == 0) {
                try {
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null).also {
                        it.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = Strings.decrypt("")
                        adapter.setEmptyView(it)
                    }
                } catch (e: Exception) {
                }
            }
            exposureListener.scheduleExposureCheck(findViewById(R.id.rcvList))
        } else {
            adapter.addData(list)
        }
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setOnRefreshListener {
            // Clearing the exposed set lets rows be reported again after the refresh.
            exposureListener.clearExposed()
            resetAndLoad()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Load-more requests whatever page onDataLoaded last advanced to.
            trackPageView()
        }
        adapter.callback = (object : Callback2<Int> {
            override fun call(data: Int) {
                // When the adapter reports code 300, a toast is shown and the screen closes; other
                // codes are ignored.
                if (data == 300) {
                    ToastUtils.showShort(Strings.decrypt(""))
                    finish()
                }
            }
        })
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(exposureListener)
    }

    /**
     * Besides the base behaviour, this issues the widget request, passing every paging value as a
     * string.
     */
    override fun trackPageView() {
        super.trackPageView()
        presenter.loadWidgets(listType.toString(), source.toString(), page.toString(), pageSize.toString())
    }
}
