/*
 * Shows one category's wallpapers in a two-column grid with pull-to-refresh and paged loading, and
 * opens a different screen for each item type that is tapped. withCategory and withListStyle must
 * run before initData, because the style fixes the adapter's list type and ad tags there and the
 * category supplies the id that every request needs. onLazyLoad, pull-to-refresh and load-more all
 * go through loadWallPapers. Results come back through the HomeView callbacks showWallPapers and
 * accept, which replace or append rows and stop the spinners. An EventBus subscription updates
 * collect and like state in the loaded rows.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct

import kotlinx.android.synthetic.main.layout_fragment_home_tab_nature.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AnalyticsHelper
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.HomeView
import unnamed.LoadMoreFooterAdapter
import unnamed.StringDecoder
import unnamed.WallPaperPage

/**
 * Nature风格的首页分类Tab Fragment
 */
class NatureHomeItemFragment : BaseFragment(), HomeView {

    /**
     * Mixes ad entries into each page of wallpapers through dealAdShow, and its ad index list is
     * reset whenever page 1 arrives.
     */
    var listDataHelper = ListDataHelper()
    /**
     * This list is handed to the adapter only at construction. After that the adapter owns the
     * rows through setNewInstance and addData, which is why the handlers read adapter.data.
     */
    private var wallPapers: ArrayList<WallPaperBean> = arrayListOf()
    lateinit var adapter: WallPaperListAdapter
    /**
     * The page the next request will ask for. When it is 1, the response replaces the list instead
     * of appending to it, and it only goes up after a full page arrives.
     */
    var page = 1
    var category: CategoryBean? = null
    /**
     * The page size sent with each request. A response with fewer items than this ends paging, and
     * the same value is used as the load-more preload count.
     */
    var pageSize = 26
    /**
     * Read once when the adapter is built, as its listType, and also sent to the presenter and the
     * detail screen. Any value other than 0 changes the tracking value on item taps.
     */
    var listStyle = 0

    /**
     * Stays 0 until the posted measurement runs, so before that the back-to-top button appears as
     * soon as the list scrolls at all.
     */
    var rootHeight = 0 // 根布局
    /**
     * Net vertical scroll in pixels since the last back-to-top tap. Scrolling up subtracts dy.
     */
    var scrollY = 0 // 滚动的距离
    /**
     * Gets the same dy as scrollY, but the back-to-top tap does not reset it.
     */
    var scrollTotal = 0 // 滚动的总距离

    lateinit var presenter: HomePresenter

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }

    override fun initData() {
        super.initData()
        // listType comes from listStyle here, so a withListStyle call made after initData has no
        // effect on the adapter.
        adapter = WallPaperListAdapter(
            requireActivity(), wallPapers, listType = listStyle
        ).apply {
            // Style 1 uses the 33009/33010 tag pair, and every other style, including 0, uses
            // 33001/33002.
            topAdTag = if (listType == 1) {
                AdTag.AD_33009
            } else {
                AdTag.AD_33001
            }
            bottomAdTag = if (listType == 1) {
                AdTag.AD_33010
            } else {
                AdTag.AD_33002
            }
        }

        adapter.loadMoreModule.apply {
            loadMoreView = LoadMoreFooterAdapter(requireContext())
            preLoadNumber = pageSize
        }

        presenter = HomePresenter(this)
        // Posting waits until the root view has been laid out, so height is real. A null rootView
        // gives 0.
        rootView?.post { rootHeight = rootView?.height ?: 0 }
    }

    override fun initViews() {
        super.initViews()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        listHomeTab.layoutManager = GridLayoutManager(context, 2)
        listHomeTab.adapter = adapter
    }

    override fun bindViewListeners() {
        super.bindViewListeners()

        // A refresh resets page to 1, so the response replaces the list.
        srlHomeTab.setOnRefreshListener {
            refreshFirstPage()
        }

        AnalyticsHelper.trackRecyclerViewScroll(listHomeTab)
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                scrollTotal += dy
                // With a root height of 1000 px, the button shows once the net scroll passes 2000
                // px and hides again when scrolling back below that.
                if (scrollY > rootHeight * 2) {
                    imgHomeListTop?.let {
                        it.visibility = View.VISIBLE
                    }
                } else {
                    imgHomeListTop?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        })

        imgHomeListTop.setOnClickListener {
            // Zeroing scrollY matches the jump to the top, so the next onScrolled starts counting
            // from 0.
            scrollY = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.apply {
            // A second tap on the same view within 1000 ms is ignored.
            setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 1000)) {
                    return@setOnItemClickListener
                }
                // Rows may include entries added by listDataHelper. Any type not listed below
                // falls through the when and does nothing.
                val thisData = adapter.data as ArrayList<WallPaperBean>
                val thisBean = thisData[position]
                when (thisBean.type) {
                    0, 1, 2 -> {
                        // Types 0, 1 and 2 open the detail pager, using only the rows of those
                        // types and a position remapped to match.
                        val detailParams = buildDetailParams(thisData, position)
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(
                                    if (this@NatureHomeItemFragment.listStyle != 0) {
                                        ""
                                    } else {
                                        ""
                                    }
                                ),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                this@NatureHomeItemFragment.category?.name ?: ""
                            )
                        )
                        DetailPresenter.launch(
                            requireContext(), detailParams,
                            pageTag = PageTag.MAIN,
                            category = this@NatureHomeItemFragment.category,
                            type = this@NatureHomeItemFragment.listStyle
                        )
                        WallPaperModuleHelper.sendCommandRequest(4, thisData[position].id)
                    }

                    // Type 5 opens the daily recommendation screen and carries no row data.
                    5 -> {
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        DayRecommendActivity.start(requireContext())
                    }

                    6 -> {
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                thisBean.tagName.toString()
                            )
                        )
                        // Type 6 opens the tag list screen, passing the row's id and tagName as
                        // two extras.
                        val intent = Intent(
                            requireContext(),
                            WallPaperListByTagActivity::class.java
                        ).apply {
                            putExtra(StringDecoder.decode(""), thisBean.id)
                            putExtra(StringDecoder.decode(""), thisBean.tagName)
                        }
                        startActivity(intent)
                    }

                    11 -> {
                        // Type 11 copies the row into a TouchWallpaperBean, turning the numeric id
                        // into a string.
                        val bean = TouchWallpaperBean().apply {
                            this.id = thisBean.id.toString()
                            this.wallpaperName = thisBean.wallpaperName
                            this.previewImage = thisBean.previewImage
                            this.imageGroup = thisBean.imageGroup
                        }
                        TouchWallpaperDetailAct.start(
                            requireContext(), bean, true,
                            PageTag.HOME_DYNAMIC_TAB
                        )
                    }
                }
            }
            // No page reset here: page was already advanced by the last full response, so this
            // fetches the next one.
            loadMoreModule.setOnLoadMoreListener {
                loadWallPapers()
            }
        }
    }

    /**
     * Example: rows [A type 0, B type 5, C type 1] with C tapped at position 2 give the list [A,
     * C] and position 1. If ids repeat, the last match wins, because the loop keeps overwriting
     * newPosition.
     */
    private fun buildDetailParams(
        thisData: ArrayList<WallPaperBean>,
        position: Int
    ): WallPaperPage {
        val thisBean = thisData[position]
        val data = ArrayList<WallPaperBean>()
        thisData.forEach {
            if (it.type == 0 ||
                it.type == 1 ||
                it.type == 2
            ) {
                data.add(it)
            }
        }

        var newPosition = 0
        data.forEachIndexed { index, wallPaperBean ->
            if (wallPaperBean.id == thisBean.id) {
                newPosition = index
            }
        }
        return WallPaperPage(data, newPosition)
    }

    private fun refreshFirstPage() {
        page = 1
        loadWallPapers()
    }

    /**
     * The first load uses the initial page value of 1.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        loadWallPapers()
    }

    /**
     * Stops both the refresh and the load-more spinners, whatever the id is. An exception from
     * either call is caught and dropped.
     */
    override fun accept(id: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    private fun finishRefreshing() {
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }

    // ========== 喜欢与收藏监听，修改状态 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, not just the view's, and matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes rows the adapter shows. Only the first row with
     * the event's id is changed, and only the first true flag counts, checked in the order
     * collect, like, cancel collect, cancel like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectLikeEvent: CollectLikeEvent) {
        val thisData = adapter.data as ArrayList<WallPaperBean>
        for (i in thisData.indices) {
            val data = thisData[i]
            if (data.id == collectLikeEvent.id) {
                if (collectLikeEvent.isCollect) {
                    data.collectNum = data.collectNum + 1
                    data.collectStatus = true
                } else if (collectLikeEvent.isLike) {
                    data.likeNum = data.likeNum + 1
                    data.likeStatus = true
                } else if (collectLikeEvent.isCancelCollect) {
                    data.collectNum = data.collectNum - 1
                    data.collectStatus = false
                } else if (collectLikeEvent.isCancelLike) {
                    data.likeNum = data.likeNum - 1
                    data.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + data)
                break
            }
        }
    }

    /**
     * On page 1, the ad index list is reset before the new rows replace the old ones. On later
     * pages, rows are appended with ads mixed in by the same helper.
     */
    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefreshing()
            adapter.apply {
                listDataHelper.setAdShowIndexList()
                setNewInstance(
                    listDataHelper.dealAdShow(
                        wallPapers
                    ) { bean, listAdType ->
                        this@NatureHomeItemFragment.listDataHelper.dealOneAd(bean, listAdType)
                    }
                )
                // The empty view is only set when page 1 comes back empty. An empty later page
                // just ends paging below.
                if (wallPapers.size == 0) {
                    try {
                        val emptyView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                            StringDecoder.decode("")
                        setEmptyView(emptyView)
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            adapter.apply {
                addData(
                    listDataHelper.dealAdShow(
                        wallPapers
                    ) { bean, listAdType ->
                        this@NatureHomeItemFragment.listDataHelper.dealOneAd(bean, listAdType)
                    }
                )
            }
        }

        // The check uses the raw response size, before ads are added. With pageSize 26, 26 items
        // move page to 2, while 10 items call loadMoreEnd and stop further loads.
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Does nothing on this tab.
     */
    override fun showDayRecommend(randomRecommend: HomeDayRecommendInfo) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ========== 链式构建方法 ==========
    fun withCategory(data: CategoryBean?): NatureHomeItemFragment {
        category = data
        return this
    }

    fun withListStyle(listStyle: Int): NatureHomeItemFragment {
        this.listStyle = listStyle
        return this
    }

    private fun loadWallPapers() {
        // If there is no category or its id is null, no request is sent.
        category?.id?.let {
            presenter.getWallPapers(
                it, page, pageSize,
                listStyle, this.category?.name
            )
        }
    }

    /**
     * Worked out once on first use: 308 dp in pixels times guideNum, or times 20 when the config
     * or guideNum is null. At density 2 that is 616 × 20 = 12320.
     */
    val popSearchDialogDis: Int by lazy {
        ConvertUtils.dp2px(308f) * (AdManager.innerAdConfig?.guideNum ?: 20)
    }

    // 分类默认展示且 listStyle 为 0
    private fun shouldShowByDefault(): Boolean {
        // defaultShow is compared with true, so null counts as false.
        return category?.defaultShow == true && listStyle == 0
    }
}
