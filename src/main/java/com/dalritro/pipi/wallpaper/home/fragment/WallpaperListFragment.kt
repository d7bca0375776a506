/*
 * Shows one category tab of wallpapers as a two-column paged grid, with an optional header of
 * feature entries, pull-to-refresh, load-more and a back-to-top button. The owner sets it up with
 * withCategory and withListType before it is shown. initData builds the adapter and HomePresenter,
 * and each onVisible resets to page 1 and asks the presenter for data through requestHomeData. The
 * presenter answers through the HomeView callbacks showWallPapers or accept, which replace or
 * append rows (with ad rows mixed in by ListDataHelper) and advance pageNum only after a full
 * page. Taps open different screens by item type, and CollectLikeEvent messages from EventBus
 * update counters on matching items in place.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.HomeView
import unnamed.Strings
import unnamed.TransparentEntryHelper
import unnamed.WallPaperPage
import unnamed.LoadMoreFooterAdapter
import unnamed.AnalyticsHelper

class WallpaperListFragment : BaseFragment(), HomeView {
    lateinit var presenter: HomePresenter
    /**
     * Chooses between two sets of ad tags in initData and between analytics category values; 0
     * also counts toward isDefaultTab.
     */
    var listType = 0
    var category: CategoryBean? = null

    lateinit var adapter: WallPaperListAdapter

    /**
     * One-based number of the next page to request; showWallPapers advances it after a full page
     * and resetAndLoad puts it back to 1.
     */
    var pageNum = 1
    var pageOffset = 0
    /**
     * Overwritten by withCategory (10 for a default-shown category, otherwise 26), and compared
     * with each response's size to decide whether more pages exist.
     */
    var pageSize = 26

    /**
     * Initial backing list handed to the adapter; later pages go through adapter.setNewData and
     * addData.
     */
    private val wallPaperList: ArrayList<WallPaperBean> = ArrayList()

    /**
     * Height of rootView in pixels, used as the unit for the back-to-top threshold; stays 0 until
     * the post in initData runs after layout.
     */
    var rootHeight = 0
    /**
     * Keeps ad-placement state across pages, so it is cleared only when page 1 is loaded.
     */
    val listDataHelper: ListDataHelper = ListDataHelper()
    var scrollY = 0
    var scrollDistance = 0
    val popSearchDialogDis by lazy {
        ConvertUtils.dp2px(308f) * (AdManager.innerAdConfig?.guideNum ?: 20)
    }

    val searchGuideDialog by lazy {
        context?.let {
            SearchGuideDialog(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    /**
     * Sets the recycler's adapter, so initData must already have created it, since reading an
     * unset lateinit property throws.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        var lmr = GridLayoutManager(requireContext(), 2)
        lmr.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Maps an adapter position to a data index by removing header rows; for example with
            // one header, position 5 reads data[4].
            override fun getSpanSize(position: Int): Int {
                val itemCount = position - adapter.headerLayoutCount
                // Positions past the data, such as the load-more footer row, get span 0.
                if (itemCount >= adapter.data.size) return 0

                val item = adapter.data[itemCount]
                val data = if (item is WallPaperBean) {
                    item
                } else {
                    null
                } ?: return 0

                // Types 9 and 10 are the ad rows built in showWallPapers and span both columns;
                // every other wallpaper takes one of the two columns.
                return if (data.type == 9 || data.type == 10) {
                    2
                } else {
                    1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = lmr
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
    }


    override fun initData() {
        super.initData()
        // listType 1 uses the AD_33009/AD_33010 pair for the top and bottom ad slots; any other
        // value uses AD_33001/AD_33002.
        adapter =
            WallPaperListAdapter(requireActivity(), wallPaperList, listType = listType).apply {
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
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterAdapter(requireContext())
        // Ties the load-more pre-load threshold to the page size, so it reads pageSize as set by
        // withCategory before this point.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // Must come after the adapter exists, because the header is added to it.
        addListHeader()
        presenter = HomePresenter(this)
        // The root view has no height until it is laid out, so the measurement is posted to run
        // after layout.
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post {
            updateRootHeight()
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // Requests with the current pageNum, which showWallPapers has already moved past the last
        // full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestHomeData()
        }
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        // Pull-to-refresh restarts from page 1; the refresh animation is stopped later by
        // showWallPapers or accept.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
           .setOnRefreshListener { resetAndLoad() }


        AnalyticsHelper.attach(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
        requireView().findViewById<RecyclerView>(R.id.listHomeTab)
           .addOnScrollListener(object :
              RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Work is done only when scrolling stops, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                           Strings.decrypt(""),
                           Strings.decrypt(""),
                           contentType = Strings.decrypt(""),
                           tabName = category?.name ?: "",
                           wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                        ))
                        if (view?.findViewById<RecyclerView>(R.id.listHomeTab) == null) return
                        val layoutManager =
                           requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager
                        val staggeredGridManager = layoutManager as GridLayoutManager
                        val lastPosition =
                           staggeredGridManager.findLastCompletelyVisibleItemPosition()
                        // itemCount includes header and footer rows, so this matches when the last
                        // row is fully visible and the load-more module has already reported there
                        // are no more pages.
                        if (lastPosition == staggeredGridManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                               Strings.decrypt(""),
                               Strings.decrypt(""),
                               Strings.decrypt(""),
                               Strings.decrypt(""),
                               tabName = category?.name ?: "",
                               wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                            ))
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Accumulates the signed scroll offset since the last back-to-top tap;
                    // scrolling up subtracts.
                    scrollY += dy
                    scrollDistance += dy
                    // The button appears after scrolling down more than twice the root height,
                    // e.g. past 3600 px when rootHeight is 1800; while rootHeight is still 0 any
                    // downward scroll shows it.
                    if (scrollY > rootHeight * 2) {
                        view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE

                    } else {
                        view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // Resets the running offset to match the jump to the top, so the button stays hidden
            // until the user scrolls down again.
            scrollY = 0
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Each time the tab becomes visible it reloads from page 1 and replaces the shown list.
        resetAndLoad()
    }

    override fun onRefreshVisible() {
        super.onRefreshVisible()
        try {
            // Rebinds every row, which also shows like and collect counts changed in place by
            // onMessageEvent.
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun showDayRecommend(home: HomeDayRecommendInfo) {

    }

    /**
     * Callback for a request that did not deliver wallpapers: it reports an analytics event and
     * stops the refresh and load-more spinners, leaving pageNum unchanged so the next load-more
     * asks for the same page again.
     */
    override fun accept(code: Int) {
        EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
           Strings.decrypt(""),
           Strings.decrypt(""),
           Strings.decrypt(""),
           Strings.decrypt(""),
           tabName = "${category?.name}",
           wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
        ))
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // Page 1 replaces the whole list; later pages are appended.
        if (pageNum == 1) {
            finishRefresh()
            // Clearing the helper makes ad placement start over for the new first page instead of
            // continuing the previous sequence.
            listDataHelper.clear()
            // Builds the displayed list from the raw wallpapers plus ad rows; adCreator turns the
            // fixed-banner and N21-banner types into beans of type 9 and 10, which the span lookup
            // widens to both columns.
            val changeData2AdList = listDataHelper.changeData2AdList(
               dataList = data,
               adInjector = { bean, type ->
                   listDataHelper.attachAd(bean, type)
               },
               adCreator = {
                   when (it) {
                       ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                       ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                       else -> WallPaperBean()
                   }
               }
            )
            // The empty view is set only when the first page is empty.
            if (data.size == 0) {
                try {
                    val emptyView = LayoutInflater.from(requireContext())
                       .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    val text = emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    text.text = Strings.decrypt("")
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {

                }
            }
            adapter.setNewData(changeData2AdList)
            // Only a default-shown category with listType 0 gets the delayed full refresh.
            if (isDefaultTab()) {
                scheduleListNotify()
            }
        } else {
            val newList = listDataHelper.changeData2AdList(
               dataList = data,
               adInjector = { bean, type ->
                   listDataHelper.attachAd(bean, type)
               },
               adCreator = {
                   when (it) {
                       ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                       ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                       else -> WallPaperBean()
                   }
               }
            )
            adapter.addData(newList)
        }

        // The check uses the raw response size, not the list with ads added; e.g. with pageSize
        // 10, a response of 10 advances to the next page, while 7 marks the end.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNum++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    //刷新后结束动画
    private fun finishRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * True until the first delayed refresh has run, so scheduleListNotify posts at most one such
     * refresh for the fragment's lifetime.
     */
    private var refreshPending = true
    /**
     * Main-thread handler that carries the delayed refresh; its callbacks are removed when the
     * view is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach the fragment for as long
        // as it exists, even while its view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending delayed refresh so it cannot run after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(a: CollectLikeEvent) {
        // Updates only the first item whose id matches; the flags are tested in order and only the
        // first true one applies.
        for (b in adapter.data as ArrayList<WallPaperBean>) {
            if (b.id != a.id) {
                continue
            }

            if (a.isCollect) {
                // Fields are changed in place without notifying the adapter, so a row shows the
                // new values when it is next bound or when onRefreshVisible rebinds the list.
                b.collectNum++
                b.collectStatus = true
            } else if (a.isLike) {
                b.likeNum++
                b.likeStatus = true
            } else if (a.isCancelCollect) {
                b.collectNum--
                b.collectStatus = false
            } else if (a.isCancelLike) {
                b.likeNum--
                b.likeStatus = false
            }

            Tag.log("${Strings.decrypt("")}$b")
            break
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores a second tap on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        val list = adapter.data as ArrayList<WallPaperBean>
        val item = list[position]
        val page: WallPaperPage
        // Types 0, 1, 2 open the detail screen, 5, 6 and 11 open their own screens, and any other
        // type, including the ad rows 9 and 10, does nothing.
        when (item.type) {
            0, 1, 2 -> {
                // The detail pager gets only the wallpaper rows, with the index recomputed for
                // that shorter list.
                page = buildPage(list, position)

                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   tabName = category?.name ?: "",
                   wallpaperId = item.id.toString(),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                DetailPresenter.DetailLauncher.launch(
                   requireContext(),
                   page,
                   pageTag = PageTag.MAIN,
                   category = category,
                   type = listType
                )
                WallPaperModuleHelper.sendCommandRequest(
                   4,
                   list[position].id
                )
            }
            // 日推
            5 -> {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                DayRecommendActivity.start(requireContext())
            }
            // 标签
            6 -> {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   tabName = "${item.tagName}",
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))

                startActivity(Intent(requireContext(), WallPaperListByTagActivity::class.java).apply {
                    putExtra(Strings.decrypt(""), item.id)
                    putExtra(Strings.decrypt(""), item.tagName)
                })
            }
            // 动态壁纸
            11 -> {
                // Copies the fields the touch-wallpaper detail screen reads into its own bean
                // type.
                val detail = TouchWallpaperBean().apply {
                    id = item.id.toString()
                    wallpaperName = item.wallpaperName
                    previewImage = item.previewImage
                    imageGroup = item.imageGroup
                }
                TouchWallpaperDetailAct.start(requireContext(), detail, true, PageTag.HOME_DYNAMIC_TAB)
            }
        }
    }

    private fun buildPage(
       list: ArrayList<WallPaperBean>,
       position: Int
    ): WallPaperPage {
        // 确认当前点击列表项
        val clickItem = list[position].apply {
            isClick = true
        }

        val wallPaperList = ArrayList<WallPaperBean>()
        // 只保留类型为 0、1、2 的壁纸
        for (ip in list) {
            if (ip.type == 0 || ip.type == 1 || ip.type == 2) {
                wallPaperList.add(ip)
            }
        }

        var newPos = 0
        // Example: for a list of types [5, 0, 9, 1] with position 3 clicked, the filtered list is
        // the type-0 and type-1 items and newPos becomes 1.
        for ((index, ip) in wallPaperList.withIndex()) {
            if (ip.isClick) {
                newPos = index
                break
            }
        }
        clickItem.isClick = false
        return WallPaperPage(wallPaperList, newPos)
    }

    private fun addListHeader() {
        // The entry header appears only on a category marked defaultShow; the
        // transparent-wallpaper entry inside it can be hidden by TransparentEntryHelper.
        if (category?.defaultShow == true) {
            val header = LayoutInflater.from(requireContext())
               .inflate(R.layout.header_home_wallpaper_list, null)
            header.findViewById<RelativeLayout>(R.id.rlHomeTransparent).visibility =
               if (TransparentEntryHelper.shouldHideEntry()) View.GONE else View.VISIBLE
            bindHeaderClicks(header)
            adapter.addHeaderView(header)
        }
    }

    /**
     * Each entry reports an analytics event and then opens its screen.
     */
    private fun bindHeaderClicks(header: View) {
        header.apply {
            // 文字锁屏
            findViewById<ImageView>(R.id.imgHomeTextLock).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                startActivity(Intent(requireContext(), TextLockMainActivity::class.java))
            }

            // 桌面灵动岛
            findViewById<ImageView>(R.id.imgHomeDesktopIsland).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt("")
                ))
                DesktopIslandMainActivity.launch(requireContext())
            }

            // 视频铃声
            findViewById<ImageView>(R.id.imgHomeBell).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""))
                WebViewActivity.openWithInfo(requireContext(), WebViewActivity.WebInfo.VIDEO_BELL)
            }

            // 视频社区
            findViewById<ImageView>(R.id.imgHomeVideoCommunity).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                startActivity(Intent(requireContext(), VideoCommunityListAct::class.java))
            }

            // 透明壁纸
            findViewById<ImageView>(R.id.imgHomeTransparent).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                startActivity(Intent(requireContext(), TransparentActivity::class.java))
            }

            // 装修
            findViewById<ImageView>(R.id.imgHomeDecorate).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                startActivity(Intent(requireContext(), DecorateActivity::class.java))
            }

            // 宠物
            findViewById<ImageView>(R.id.imgHomePet).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                startActivity(Intent(requireContext(), PetAct::class.java))
            }

            // 热门专题
            findViewById<ImageView>(R.id.imgHomeSubject).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   Strings.decrypt(""),
                   wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""
                ))
                startActivity(Intent(requireContext(), HotSubjectWallpaperListAct::class.java))
            }
            // 捏脸
            findViewById<ImageView>(R.id.imgHomeAvatar).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""))
                startActivity(Intent(requireContext(), AvatarAct::class.java))
            }
            // 日推
            findViewById<ImageView>(R.id.imgHomeRecommend).setOnClickListener {
                EventTracker3.report(Strings.decrypt(""), EventTracker3.newEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), wallpaperCategory = if (listType == 0) Strings.decrypt("") else if (listType == 1) Strings.decrypt("") else ""))
                DayRecommendActivity.start(requireContext())
            }

        }
    }

    private fun requestHomeData() {
        // Without a category nothing is requested.
        category?.let {
            presenter.loadWallPapersWithType(
               it.id,
               pageNum,
               pageSize,
               listType,
               category?.name
            )
        }
    }

    /**
     * 重置至第一页
     */
    private fun resetAndLoad() {
        pageNum = 1
        requestHomeData()
    }

    /**
     * Falls back to 0 when the view or rootView is missing.
     */
    private fun updateRootHeight() {
        rootHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
    }

    private fun notifyListDelayed() {
        // The post runs after the recycler's pending layout; refreshPending is cleared there, so
        // only the first scheduled refresh ever fires.
        view?.findViewById<RecyclerView>(R.id.listHomeTab)?.let {
            it.post {
                refreshPending = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun scheduleListNotify() {
        // Cancels any earlier pending refresh, so repeated first-page loads within 2 seconds
        // restart the delay instead of stacking refreshes.
        handler.removeCallbacksAndMessages(null)
        if (refreshPending) {
            handler.postDelayed({ notifyListDelayed() }, 2000L)
        }
    }

    private fun isDefaultTab(): Boolean {
        // A missing category counts as not the default tab.
        return category?.run { defaultShow && (listType == 0) } ?: false
    }

    /**
     * Must be called before initData, because pageSize feeds the load-more threshold there and
     * addListHeader reads defaultShow.
     */
    fun withCategory(category: CategoryBean?): WallpaperListFragment {
        this.category = category
        this.pageSize = if (category?.defaultShow == true) 10 else 26
        return this
    }

    /**
     * Must be set before initData, which reads it for the adapter and the ad tags.
     */
    fun withListType(listType: Int): WallpaperListFragment {
        this.listType = listType
        return this
    }

}
