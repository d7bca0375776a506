/*
 * Shows the wallpapers for one keyword in a two-column grid. Launcher.start stores the
 * KeyWordsBean in a companion field, sends a tracking event and opens the activity. initView and
 * loadData read that stored bean, so start must run first. HomePresenter loads wallpapers by the
 * bean's id and answers through the WallPaperView callbacks: showWallpapers replaces the grid and
 * ends load-more, while accept only stops the refresh animation. Pull-to-refresh and load-more
 * both call loadData, and tapping a cell opens the detail page with the whole list and the tapped
 * position.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter

import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WallPaperView

/**
 * 关键词分类页面
 */
class KeywordsActivity : BaseActivity(), WallPaperView {

    // 壁纸显示适配器
    private val adapter = MakeHistoryAdapter()
    /**
     * Lazy, so the presenter is first built in initData, where this activity is also registered as
     * its view.
     */
    val homePresenter by lazy { HomePresenter(this) }
    private val requestTag: String
        get() = Strings.decrypt("")

    /**
     * The bean lives in the companion object, so it outlives any one activity and each start call
     * overwrites it; any open instance then loads the newest bean.
     */
    companion object Launcher {
        private var currentBean: KeyWordsBean? = null

        fun start(context: Context, bean: KeyWordsBean) {
            // The tracking event carries the keyword text wd and is sent before the activity is
            // opened.
            reportPageView(bean)
            currentBean = bean
            val intent = Intent(context, KeywordsActivity::class.java)
            context.startActivity(intent)
        }

        private fun reportPageView(bean: KeyWordsBean) {
            EventTracker3.track(
                Strings.decrypt(""), EventTracker3.buildTrackParams(
                    Strings.decrypt(""), Strings.decrypt(""),
                    Strings.decrypt(""), Strings.decrypt(""),
                    bean.wd
                )
            )
        }
    }

    /**
     * The code argument is ignored; the only effect is ending the refresh animation.
     */
    override fun accept(code: Int) {
        finishRefreshing()
    }

    private fun finishRefreshing() {
        // Any exception from the lookup or from finishRefresh is caught and dropped, so callers
        // never see it.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun initData() {
        homePresenter.setWallPaperView(this)
        // Load-more calls the same loadData as refresh, with only the bean id and no page value.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        // The load-more footer is built with the string from requestTag.
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, requestTag)
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        // If start never stored a bean, the title is set to null and no keyword text is shown.
        findViewById<TextView>(R.id.tvTitle).text = currentBean?.wd
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_keywords
    }

    override fun initEvent() {
        super.initEvent()
        // The adapter data is cast to the list type, and the detail page gets that full list with
        // the tapped index i, so it starts on the tapped wallpaper.
        adapter.setOnItemClickListener { adapter, view, i ->
            val list = adapter.data as ArrayList<WallPaperBean>?
            if (list != null) {
                DetailPresenter.launch(
                    this,
                    WallPaperPage(list, i),
                    pageTag = PageTag.KEYWORDS_VIEW,
                    type = 0
                )
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener {
                loadData()
            }
    }

    /**
     * With no stored bean nothing is requested, so the presenter never calls back.
     */
    override fun loadData() {
        currentBean?.run {
            homePresenter.loadWallPapers(id)
        }
    }

    /**
     * setNewInstance swaps out all existing items, and loadMoreEnd then marks the list as
     * finished, so each response is treated as the complete set.
     */
    override fun showWallpapers(list: ArrayList<WallPaperBean>) {
        finishRefreshing()
        adapter.setNewInstance(list)
        adapter.loadMoreModule.loadMoreEnd()
    }
}
