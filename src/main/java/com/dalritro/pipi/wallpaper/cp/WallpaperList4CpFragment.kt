/*
 * Shows one category's wallpapers as a two-column grid that pages in results, fetched through
 * HomePresenter, which calls back showWallPapers with a page of results or accept with a code.
 * initData creates the adapter and presenter that initView and the listener binders dereference,
 * so it has to run before them. pageNumber advances only after a full page arrives, and
 * pull-to-refresh resets it to 1, which makes showWallPapers replace the list instead of appending
 * to it. When the category has defaultShow and tabIndex is 0, the first item spans both columns
 * and is marked type 7. Collect and like events from the EventBus patch the matching item's counts
 * in place.
 */
package com.dalritro.pipi.wallpaper.cp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_fragment_home_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.WallPaperListView2
import unnamed.WallPaperPage

/**
 * 功能：壁纸列表页面
 */
class WallpaperList4CpFragment : BaseFragment(), WallPaperListView2 {

    /**
     * While this is null requestWallpapers sends nothing, so withCategory has to supply it before
     * any load.
     */
    var category: CategoryBean? = null
    /**
     * Only showWallPapers increments this, after a full page: 26 items on page 1 make the next
     * request ask for page 2.
     */
    var pageNumber = 1     //请求的页数，从1开始
    /**
     * Also used as the adapter's preLoadNumber and as the threshold that decides whether more
     * pages exist.
     */
    var pageSize = 26      //请求的每页数量
    /**
     * Reset to 0 whenever a first page is shown.
     */
    var pageItemCount = 0
    lateinit var presenter: HomePresenter
    lateinit var adapter: WallPaperListAdapter
    var totalScrollY = 0  //统计滑动的总距离，从而判断是否显示置顶按钮
    var scrollDistance = 0 //累计滑动的距离
    /**
     * Filled in only after layout via rootView.post, so until then it is 0 and any net downward
     * scroll shows the top button.
     */
    var headerHeight = 0 //记录根布局高度，当滑动超过其2倍的时候，显示置顶按钮
    var wallpaperCount = 0 //已显示壁纸的数量
    var type7Count = 0     //已处理壁纸的数量，为0时将第一个壁纸设为类型7
    /**
     * Sent with every request, and when it is 0 it enables the full-width first item together with
     * category.defaultShow.
     */
    var tabIndex = 0       //标识是哪个tab
    //数据
    private val wallpaperList = arrayListOf<WallPaperBean>()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册eventbus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑eventbus
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val layoutManager = GridLayoutManager(context, 2)
        // The span lookup gives position 0 both of the grid's 2 spans, so the first item fills a
        // row and every later item takes half of one.
        if (isDefaultShowFirst()) {
            //第一个壁纸占满一行
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }
        listHomeTab.layoutManager = layoutManager
        listHomeTab.adapter = adapter
    }

    //收藏、点赞状态变化时同步列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event : CollectLikeEvent) {
        // Walks the adapter's own data list, so the change reaches the cells it backs; only the
        // first item whose id matches is updated before returning. The flags are tested in a fixed
        // order, so if an event sets several, only the first true one is applied.
        val wallpaperList = adapter.data as ArrayList<WallPaperBean>
        for (item in wallpaperList) {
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
                Tag.log(Strings.decode("") + item)
                return
            }
        }
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        //刷新监听
        srlHomeTab.setOnRefreshListener {
            // Refreshing restarts from page 1, so showWallPapers replaces the data instead of
            // appending.
            resetAndReload()
        }

        //列表滑动监听
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is negative when scrolling up, so totalScrollY follows the net offset: with
                // headerHeight 800 the top button shows once it passes 1600.
                totalScrollY += dy
                scrollDistance += dy
                if (totalScrollY > headerHeight * 2) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(
                        Strings.decode(""),
                        EventTracker3.buildParams(
                            Strings.decode(""),
                            Strings.decode(""),
                            action = Strings.decode("")
                        )
                    )
                    // The synthetic view reference can be null once the fragment's view is gone,
                    // so the check guards the cast below.
                    if (listHomeTab == null) {
                        return
                    }
                    val lm = listHomeTab.layoutManager as GridLayoutManager
                    // Counts as the bottom only when the last item is fully visible and the
                    // load-more state is End, which is set only by loadMoreEnd after a short page.
                    val lastVisibleItem = lm.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = lm.itemCount

                    // 判断是否滚动到底部，并且没有更多数据
                    if (lastVisibleItem == totalItemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        //到底了，上报埋点
                        Tag.log(Strings.decode(""))
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode("")
                            )
                        )
                    }
                }
            }
        })
        //返回顶部
        imgHomeListTop.setOnClickListener { v: View? ->
            totalScrollY = 0
            // totalScrollY is zeroed before the jump, so the net offset measures from the top
            // again.
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        //item点击
        adapter.setOnItemClickListener { adapter, view, position ->
            //防止多次点击
            if (DebouncingUtils.isValid(view, 1000)) {
                val dataList: ArrayList<WallPaperBean> = adapter.data as ArrayList<WallPaperBean>
                // Only types 0, 1, 2 and 7 open the detail screen; clicks on other types do
                // nothing.
                when (dataList[position].type) {
                    0,1,2,7 -> {
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode("")
                            )
                        )
                        // The detail screen gets only the openable items, with the index of the
                        // clicked one within that filtered list.
                        DetailPresenter.launch(
                            requireContext(),
                            buildPreviewData(dataList, position),
                            pageTag = PageTag.UNKNOWN,
                            category = category
                        )
                        //上报点击壁纸事件
                        WallPaperModuleHelper.sendCommandRequest(4, dataList[position].id)
                    }

                }

            }
        }
        //和adapter相关的加载回调
        adapter.loadMoreModule.setOnLoadMoreListener { //加载更多回调
            // Uses the pageNumber that the last full page already incremented, so the next page is
            // requested.
            requestWallpapers()
        }
    }

    override fun reloadData() {
        super.reloadData()
        requestWallpapers()
    }

    override fun initData() {
        super.initData()
        // adapter初始化
        adapter = WallPaperListAdapter(requireActivity(), wallpaperList, false, 0)
        // With preLoadNumber equal to pageSize, load-more fires before the user reaches the very
        // last item.
        adapter.loadMoreModule.preLoadNumber = pageSize
        if (isDefaultShowFirst()) {
            // The adapter gets this fragment only in full-width first-item mode.
            adapter.setFragment(this@WallpaperList4CpFragment)
        }
        presenter = HomePresenter()
        presenter.attachView(this)
        //获取headerheight
        rootView?.post {
            headerHeight = rootView?.height ?: 0
        }
    }

    fun withCategory(category: CategoryBean?): WallpaperList4CpFragment {
        this.category  = category
        return this
    }

    /**
     * 请求数据
     */
    private fun requestWallpapers() {
        category?.let {
                presenter.loadWallPaperList(
                    it.id,
                    pageNumber,
                    pageSize,
                    tabIndex,
                    category?.name
                )
            }

    }

    /**
     * 刷新并重新加载
     */
    private fun resetAndReload() {
        pageNumber = 1
        requestWallpapers()
    }

    override fun showWallPapers(wallpaperList: ArrayList<WallPaperBean>) {
        // Page 1 replaces the list, and the counters are reset so the first item of the new data
        // can become type 7 again.
        if (pageNumber == 1) {
            finishRefreshing()
            pageItemCount = 0
            wallpaperCount = 0
            type7Count = 0
            //第一次加载数据
            adapter.setNewData(prepareWallpapers(wallpaperList))
            // The empty view is attached only when the first page is empty; any exception while
            // inflating is swallowed, for example requireContext throwing once the fragment is
            // detached.
            if (wallpaperList.size == 0) {
                //显示空界面
                try {
                    val emptyView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                        Strings.decode("")
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {
                }
            }
        } else {
            //加载更多数据
            adapter.addData(prepareWallpapers(wallpaperList))
        }
        // A full page (26 of 26) completes loading and advances the page; a short page (say 10)
        // marks the end and leaves pageNumber unchanged.
        if (wallpaperList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNumber++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    /**
     * The code is not inspected: the spinner stops and the load-more state returns to complete
     * while pageNumber stays put, so the next load-more asks for the same page again.
     */
    override fun accept(code: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        }catch (e : Exception) {

        }
    }

    private fun finishRefreshing() {
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * 为第一个将要被展示的图片设置显示类型7
     *
     * @param wallpaperList
     */
    private fun prepareWallpapers(wallpaperList: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // Changes the beans in place. Because type7Count counts every bean since the last first
        // page, only item 0 of page 1 becomes type 7; on page 2 the count is already 26, so no
        // item there is changed.
        val resultList: ArrayList<WallPaperBean> = arrayListOf()
        for (wallPaperBean in wallpaperList) {
            if (isDefaultShowFirst() && type7Count == 0) {
                //第一个展示图片控制类型显示为7
                wallPaperBean.type = 7
            }
            resultList.add(wallPaperBean)
            type7Count++
            wallpaperCount++
        }
        return resultList
    }

    /**
     * 构建一组只包含应该被展示的壁纸的数据，并找出当前选中的壁纸在其中的位置
     *
     * @return
     */
    private fun buildPreviewData(wallpaperList: ArrayList<WallPaperBean>, position: Int): WallPaperPage {
        //该壁纸帅选的清单
        val clickWallpaperBean: WallPaperBean = wallpaperList[position]
        //构建过滤之后的壁纸清单
        val filterWallpaperList = arrayListOf<WallPaperBean>()
        for (wallPaperBean in wallpaperList) {
            // Keeps the same types the click handler accepts, so indexes here can differ from
            // adapter positions when other types sit in between.
            if (wallPaperBean.type == 0 || wallPaperBean.type == 1 || wallPaperBean.type == 2 || wallPaperBean.type == 7) {
                filterWallpaperList.add(wallPaperBean)
            }
        }
        //帅选选择壁纸的位置
        var selectIndex : Int = 0
        // Matches by id; if ids repeat, the last match wins, and with no match selectIndex stays
        // 0.
        for (index in filterWallpaperList.indices) {
            val wallPaperBean = filterWallpaperList[index]
            if (wallPaperBean.id == clickWallpaperBean.id) {
                selectIndex = index
            }
        }
        return WallPaperPage(filterWallpaperList, selectIndex)
    }

    private fun isDefaultShowFirst() : Boolean {
        // Comparing with true also returns false when category or defaultShow is null.
        if (category?.defaultShow == true && tabIndex == 0) {
            return true
        } else {
            return false
        }
    }

}
