/*
 * Shows a two-column grid of wallpapers in decorate mode, loaded page by page through
 * HomePresenter, which calls back into setWallPapers and accept. The page field drives paging: a
 * pull-to-refresh sets it to 1, and each full page received advances it by one. As items arrive,
 * assignItemTypes marks some of them as type 1 or 2 using a running index that carries across
 * pages, spaced by the ad config intervals. EventBus collect and like events update the matching
 * item in place, and the total scroll distance decides whether the back-to-top button shows.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_decorate.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.LoadMoreFooterAdapter
import unnamed.Strings
import unnamed.WallPaperListView

class DecorateActivity : BaseActivity(), WallPaperListView {
    lateinit var presenter: HomePresenter
    var rootHeight = 0
    /**
     * Running sum of vertical scroll deltas, reset to 0 only when the back-to-top button is
     * tapped.
     */
    var scrollY = 0
    /**
     * Counts items across all pages since the last first-page load, so the type spacing carries on
     * across page boundaries.
     */
    var itemIndex = 0//当前item的位置
    var loadedCount = 0//当前已经加载的数量
    private val wallPapers = arrayListOf<WallPaperBean>()
    /**
     * Next page to request; it advances only after a full page arrives.
     */
    var page = 1
    var pageSize = 26
    lateinit var adapter: WallPaperListAdapter

    override fun getLayoutId() = R.layout.activity_decorate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * 订阅逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Only the first item with a matching id changes, and only the first true flag is applied,
        // in the order collect, like, cancel collect, cancel like.
        val data = adapter.data
        for (item in data) {
            if (item.id == event.id) {
                if (event.isCollect) {
                    item.collectNum += 1
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeNum += 1
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum -= 1
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeNum -= 1
                    item.likeStatus = false
                }
                Tag.logDefault(Strings.decode("") + item)
                break
            }
        }
    }

    /**
     * Called whatever the state is, so both the refresh header and the load-more footer stop
     * spinning; exceptions from either are swallowed.
     */
    override fun accept(state: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    /** 初始化数据 */
    override fun initData() {
        super.initData()
        adapter = WallPaperListAdapter(this, wallPapers, false)
            .apply {
                //设置布局模式
                setAdapterMode(WallPaperListAdapter.AdapterMode.DECORATE)
            }
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterAdapter(this)
        // Uses the page size as the load-more module's pre-load threshold.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter()
        presenter.setTopicListView(this)
        // The height is read after layout is posted, so rootHeight stays 0 until then.
        rootView?.post {
            rootHeight = rootView?.height ?: 0
        }
    }

    /**
     * On page 1 the list replaces the data and resets both counters; later pages are appended.
     */
    override fun setWallPapers(list: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefreshing()
            loadedCount = 0
            itemIndex = 0
            // Types are assigned before the data is set, because assignItemTypes reads itemIndex,
            // which was just reset.
            adapter.setNewInstance(assignItemTypes(list))
            if (list.size == 0) {
                try {
                    val inflate =
                        LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    inflate.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = Strings.decode("")
                    adapter.setEmptyView(inflate)
                } catch (e: Exception) {
                }
            }
        } else {
            adapter.addData(assignItemTypes(list))
        }
        // A short page ends paging: with pageSize 26, receiving 26 moves page from 1 to 2, while
        // receiving 20 calls loadMoreEnd and page stays the same.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        super.initView()
        //下拉刷新
        srlHomeTab.setRefreshHeader(ClassicsHeader(this))
        //2 列网格布局
        val layoutManager = GridLayoutManager(this, 2)
        listHomeTab.layoutManager = layoutManager
        listHomeTab.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        imgClose.setOnClickListener {
            finish()
        }
        // Only page is reset here; setWallPapers resets the index counters once page 1 returns.
        srlHomeTab.setOnRefreshListener {
            page = 1
            requestPage()
        }
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //总的滑动距离
                scrollY += dy
                // Before rootHeight is measured the threshold is 0, so any downward scroll shows
                // the button.
                if (scrollY > rootHeight * 2) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }
            }
        })
        //回到顶部
        imgHomeListTop.setOnClickListener {
            // scrollY is zeroed by hand because scrollToPosition does not feed the jump back into
            // the accumulated total.
            scrollY = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
        //item 设置点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 1000)) {
                return@setOnItemClickListener
            }
            val data = adapter.data as ArrayList<WallPaperBean>
            DecorateDetailActivity.start(this, data[position])
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestPage()
        }
    }

    override fun loadData() {
        super.loadData()
        requestPage()
    }

    private fun requestPage() {
        presenter.loadPagedWallPapers(page, pageSize)
    }

    /**
     * With the default intervals (show 3, slide 7), the item at index 3 becomes type 1 and the
     * items at indexes 10, 17, 24 and so on become type 2, but only if they are still type 0.
     * Items that already have a type keep it.
     */
    private fun assignItemTypes(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val config = AdManager.innerAdConfig
        //类型 2 的间隔
        val slideInterval = config?.slideInterval ?: 7
        //item开始的索引
        val showInterval = config?.showInterval ?: 3
        val arrayList = arrayListOf<WallPaperBean>()
        for (item in list) {
            // An index of 3 with showInterval 3 marks the start item; an index of 10 gives (10 −
            // 3) % 7 == 0, which marks a type 2 item.
            if (showInterval == itemIndex && item.type == 0) {
                //到达起始位置的普通 item 标记为类型 1
                item.type = 1
            } else if (itemIndex - showInterval > 0 && (itemIndex - showInterval) % slideInterval == 0) {
                if (item.type == 0) {
                    //此后每隔 slideInterval 个位置的普通 item 标记为类型 2
                    item.type = 2
                }
            }
            arrayList.add(item)
            itemIndex++
            loadedCount++
        }
        return arrayList
    }

    /**
     * 完成刷新
     */
    private fun finishRefreshing() {
        // Any exception from finishing the refresh is swallowed, so callers can run this before
        // the view is ready.
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }
}
