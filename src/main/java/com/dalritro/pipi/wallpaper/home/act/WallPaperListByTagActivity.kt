/*
 * Shows a two-column grid of wallpapers for one tag, with a collapsing header that holds the tag's
 * name, description, follower count, blurred background and a follow button. The tag id and name
 * come from the launching intent, and HomePresenter fetches pages with loadTopicWallPaper. Results
 * come back through onTagLoaded, which fills the header and calls setWallPaperList; failures come
 * back through accept. The shared page counter decides whether a result replaces the list or is
 * appended, and the load-more state is set from the size of each page. initData must run before
 * initView and initListener because it creates the lateinit adapter and presenter. The EventBus
 * registration made in initData is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppUserManager
import unnamed.BlurTransformation
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.HeaderDragHelper
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.SuggestView
import unnamed.TopicView
import unnamed.WallPaperPage

/**
 * Passed to HomePresenter.attachView as the view, so list and header results reach this screen
 * through the override callbacks below.
 */
class WallPaperListByTagActivity : BaseActivity(), TopicView, SuggestView {
    /**
     * 记录上次点击关注按钮的时间
     */
    var lastClickTime: Long = 0

    /**
     * Created in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: WallPaperListAdapter

    /**
     * Stays -1 when the launching intent has no TAG_ID_EXTRA, and is sent as-is to
     * loadTopicWallPaper and loadFeedback.
     */
    var tagId: Int = 0
    var tagName: String? = null
    /**
     * Cleared after the first page-1 request, so a pull-to-refresh reload does not show the
     * progress dialog again.
     */
    var isFirstLoad = true
    /**
     * Reset before each page-1 result so that buildList starts a new list instead of continuing
     * the previous one.
     */
    private val listDataHelper = ListDataHelper()

    /**
     * One-based number of the next page to request; it advances only after a full page arrives.
     */
    var page: Int = 1
    lateinit var presenter: HomePresenter
    /**
     * Only the starting backing list for the adapter; setNewData later replaces the adapter's
     * data.
     */
    private var wallPaperList: ArrayList<WallPaperBean> = ArrayList()

    /**
     * Used as the request size, as the load-more preload distance and as the full-page test in
     * setWallPaperList.
     */
    var pageSize: Int = 26

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_tag
    }

    override fun initData() {
        super.initData()
        tagId = intent.getIntExtra(TAG_ID_EXTRA, -1)
        tagName = intent.getStringExtra(TAG_NAME_EXTRA)

        // tagName.toString() gives the text "null" when no name extra was passed, so the event
        // still gets a non-null content name.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                actionType = Strings.decrypt(""),
                contentName = tagName.toString()
            )
        )
        adapter = WallPaperListAdapter(
            this,
            wallPaperList,
            true
        )
        adapter.topAdTag = AdTag.AD_33025
        adapter.bottomAdTag = AdTag.AD_33018

        // preLoadNumber equal to pageSize starts load-more when the list is scrolled to within 26
        // items of its end.
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getPlaceholderText())
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.attachView(this)
        // Registering the same subscriber twice makes EventBus throw, so this must run once per
        // instance; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = tagName
        // initHeaderBehavior turns refresh off straight away, and only a fully expanded header
        // turns it back on.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter
        // Throws NullPointerException if either the header or the content view lacks its
        // CoordinatorLayout behavior.
        initHeaderBehavior()
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            // reload resets the page so the result replaces the list.
            reload()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Continues from the current page, which setWallPaperList advanced after the last full
            // page.
            loadData()
        }

        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking runs only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.track(
                        Strings.decrypt(""),
                        EventTracker3.buildParams(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            actionType = Strings.decrypt(""),
                            contentName = tagName.toString()
                        )
                    )

                    // This is the grid's layout manager, despite the variable name.
                    val mAdapter = findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                    val lastPosition = mAdapter.findLastCompletelyVisibleItemPosition()

                    // Together with the End check, this marks that the user has reached the bottom
                    // with no more pages to load.
                    if (lastPosition == mAdapter.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker3.track(
                                Strings.decrypt(""),
                                EventTracker3.buildParams(
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                    tagName.toString()
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * 重新加载数据
     */
    private fun reload() {
        // Must be set before loadData so the response takes the page-1 branch of setWallPaperList
        // and replaces the data.
        page = 1
        loadData()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        super.loadData()
        // Only the very first page-1 request shows the progress dialog; setWallPaperList or accept
        // dismisses it.
        if (page == 1 && isFirstLoad) {
            AppUserManager.showProgress(activity = this)
            isFirstLoad = false
        }
        presenter.loadTopicWallPaper(tagId, page, pageSize, 0)
    }

    /**
     * 获取空的展示内容
     */
    private fun getEmptyText(): String {
        return Strings.decrypt("")
    }

    /**
     * 获取加载更多时的展示内容
     */
    private fun getPlaceholderText(): String {
        return Strings.decrypt("")
    }

    /**
     * 壁纸列表展示
     *
     * @param wallPaperList 壁纸列表
     */
    fun setWallPaperList(wallPaperList: ArrayList<WallPaperBean>) {
        // A page-1 result resets the helper and replaces the adapter data; any later page is
        // appended.
        if (page == 1) {
            AppUserManager.dismissProgress(this)
            finishRefresh()
            listDataHelper.reset()
            val newDataList = listDataHelper.buildList(wallPaperList) { data, baseViewType ->
                listDataHelper.addItem(data, baseViewType)
            }
            adapter.setNewData(newDataList)
            // The empty view is inflated only when the built list has no items.
            if (newDataList.size == 0) {
                val view: View =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(listDataHelper.buildList(wallPaperList) { data, baseViewType ->
                listDataHelper.addItem(data, baseViewType)
            })
        }
        // A short page ends loading. For example, page 1 with 26 items completes and page becomes
        // 2; page 2 with 10 items is appended, loadMoreEnd is called and page stays 2.
        if (wallPaperList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onTagLoaded(topicWallPaperBean: TopicWallPaperBean) {
        // A null list leaves the grid and load-more state as they are, while the header texts
        // below are still updated.
        if (topicWallPaperBean.wallpaperList != null) {
            setWallPaperList(topicWallPaperBean.wallpaperList!!)
        }
        findViewById<TextView>(R.id.tvTitleName).text = topicWallPaperBean.tagName
        findViewById<TextView>(R.id.follow_people).text = topicWallPaperBean.concernCount + Strings.decrypt("")
        findViewById<TextView>(R.id.details_info).text = topicWallPaperBean.tagDes

        setFollowState(topicWallPaperBean.alreadyConcern)
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // posts it there.
        runOnUiThread { loadTagBackground(topicWallPaperBean) }
    }

    /**
     * 点击列表回调
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                tagName.toString()
            )
        )
        // The same list goes to the detail page, so position indexes the item that was tapped.
        val wallpaperList = adapter.data as ArrayList<WallPaperBean>
        DetailPresenter.launch(
            this,
            WallPaperPage(wallpaperList, position),
            pageTag = PageTag.SUBJECT_DETAIL_LIST
        )

        // Passes the tapped wallpaper's id, read from the list by the click position.
        WallPaperModuleHelper.sendCommandRequest(
            4, wallpaperList[position].id
        )
    }

    /**
     * Delivered on the main thread. The loop edits only the first bean whose id matches, and
     * applies only the first flag that is set, in the order collect, like, cancel collect, cancel
     * like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectLikeEvent: CollectLikeEvent) {
        val wallpaperList = adapter.data as ArrayList<WallPaperBean>
        for ((_, wallPaperBean) in wallpaperList.withIndex()) {
            if (wallPaperBean.id == collectLikeEvent.id) {
                if (collectLikeEvent.isCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum + 1
                    wallPaperBean.collectStatus = true
                } else if (collectLikeEvent.isLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum + 1
                    wallPaperBean.likeStatus = true
                } else if (collectLikeEvent.isCancelCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum - 1
                    wallPaperBean.collectStatus = false
                } else if (collectLikeEvent.isCancelLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum - 1
                    wallPaperBean.likeStatus = false
                }
                Tag.fallbackTag(Strings.decrypt("") + wallPaperBean)
                break
            }
        }
    }

    /**
     * 设置 头部下拉刷新、头部栏控件、关注按钮 初始化操作
     */
    private fun initHeaderBehavior() {
        // Refresh is off until the header reports that it is fully expanded.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)
        // details_head must sit in a CoordinatorLayout and carry a HeaderBehavior; otherwise a
        // NullPointerException or ClassCastException is thrown.
        val params = findViewById<FrameLayout>(R.id.details_head).layoutParams
        if (params != null) {
            val headerBehavior = (params as CoordinatorLayout.LayoutParams).behavior
            if (headerBehavior != null) {
                var contentBehavior: ContentBehavior? =
                    null
                val defaultBehavior = (headerBehavior as HeaderBehavior?)!!
                val params =
                    findViewById<LinearLayout>(R.id.behavior_content).layoutParams
                if (params != null) {
                    val behavior = (params as CoordinatorLayout.LayoutParams).behavior
                    if (behavior != null) {
                        contentBehavior = (behavior as ContentBehavior)
                    } else {
                        throw NullPointerException(Strings.decrypt(""))
                    }
                } else {
                    throw NullPointerException(Strings.decrypt(""))
                }
                // 设置折叠初始偏移量 - 对应HeaderView头部布局高度，即可完成针对滚动的处理
                val resources: Resources = applicationContext.resources
                // getDimension returns pixels and toInt truncates them; at density 3 this gives an
                // offset of -576.
                defaultBehavior.setCollapseOffset(
                    -(resources.getDimension(R.dimen.pipi_dp_192)).toInt()
                )
                // 开启HeaderView的嵌套滚动功能
                defaultBehavior.setNestedScrollEnabled(true)
                // 设置ContentBehavior依附的头部及顶部偏移
                contentBehavior.setHeaderId(R.id.details_head)
                // At density 3 the content is offset 240 pixels from the top.
                contentBehavior.setTopOffset(this.resources.getDimension(R.dimen.pipi_dp_80).toInt())

                // 设置HeaderBehavior头部滚动监听相关处理
                defaultBehavior.setOffsetListener(object : HeaderBehavior.HeaderOffsetListener {
                    // Hides the compact title and follow button and enables pull-to-refresh, so
                    // refresh works only with the header fully open.
                    override fun onExpanded() {
                        findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(
                            Color.TRANSPARENT
                        )
                        findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                        findViewById<TextView>(R.id.simple_follow_state).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(true)
                    }

                    // While the header is not fully expanded, it keeps the compact title bar
                    // hidden and transparent until onCollapsed shows it.
                    override fun onOffsetChanged(isExpanded: Boolean, alpha: Int, dy: Int) {
                        if (!isExpanded) {
                            findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(
                                Color.TRANSPARENT
                            )
                            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                            findViewById<TextView>(R.id.simple_follow_state).visibility = View.GONE

                        }
                    }

                    // Shows the compact title and follow button and disables refresh, so a
                    // downward pull scrolls the content instead.
                    override fun onCollapsed() {
                        findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.simple_follow_state).visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)
                    }
                })

                defaultBehavior.setCallback(object : HeaderDragHelper.Callback {
                    override fun onExpanded() {}
                    override fun onViewReleased(
                        view: View?,
                        target: View?,
                        velocityX: Float,
                        velocityY: Float
                    ) {
                        // An upward fling on the header is handed to the list as a smooth scroll
                        // of the same size in pixels; for example, velocityY -1500 scrolls the
                        // grid 1500 pixels.
                        if (velocityY < 0) {
                            findViewById<RecyclerView>(R.id.listWallPaperListAct).smoothScrollBy(0, abs(velocityY).toInt(), AccelerateDecelerateInterpolator())
                        }
                    }
                    override fun onAnimationEnd() {}
                    override fun onCollapsed() {}
                })
            } else {
                throw NullPointerException(Strings.decrypt(""))
            }
        } else {
            throw NullPointerException(Strings.decrypt(""))
        }
    }

    /**
     * 设置关注按钮的状态是否为已完成状态
     *
     * 已关注：背景色灰色
     * 未关注：背景色黄色
     *
     * @param isFollowState 是否为已关注状态
     */
    private fun setFollowState(isFollowState: Boolean) {
        // Runs on the main thread because the callers may be presenter callbacks.
        runOnUiThread {
            updateFollowButtons(isFollowState)
        }
    }

    /**
     * 更新关注按钮显示
     *
     * @param isFollowState 是否为已关注状态
     */
    private fun updateFollowButtons(isFollowState: Boolean) {
        // Keeps the header button and the compact title-bar button in the same state.
        if (isFollowState) {
            findViewById<TextView>(R.id.detailed_follow_state).text = Strings.decrypt("")
            findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(R.drawable.bg_e6e6e6_c16)
            findViewById<TextView>(R.id.simple_follow_state).text = Strings.decrypt("")
            findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(R.drawable.bg_e6e6e6_c16)
        } else {
            findViewById<TextView>(R.id.detailed_follow_state).text = Strings.decrypt("")
            findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(R.drawable.bg_fae14d_c16)
            findViewById<TextView>(R.id.simple_follow_state).text = Strings.decrypt("")
            findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(R.drawable.bg_fae14d_c16)
        }
    }

    /**
     * 加载标签背景图（模糊处理）
     */
    private fun loadTagBackground(topicWallPaperBean: TopicWallPaperBean) {
        // Any exception while starting the load is swallowed, which leaves the background
        // unchanged.
        try {
            ImageLoader.with(this)
                .load(topicWallPaperBean.bgImgUrl)
                .apply(
                    ImageOptions.transform(
                        BlurTransformation(
                            applicationContext,
                            25,
                            3
                        )
                    )
                )
                .into(findViewById<ImageView>(R.id.paper_tag_background))
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the refresh and load-more indicators on any error. The page is not advanced, so the
     * next load asks for the same page again.
     */
    override fun accept(errCode: Int) {
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
            // ignore
        }
        // Only a failed first page replaces the grid with the empty view; a failed later page
        // keeps the rows already shown.
        if (page == 1) {
            AppUserManager.dismissProgress(this)
            val view: View =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(view)
        }
    }

    fun concernClickEvent(v: View) {
        val timeStamp = System.currentTimeMillis()
        // The lastClickTime check lets the first click through. After that, a click at t+1500 ms
        // after one at t shows a toast and is ignored, while a click at t+2500 ms goes through.
        if (timeStamp - lastClickTime < 2000 && lastClickTime > 0) {
            Toast.makeText(this, Strings.decrypt(""), Toast.LENGTH_SHORT).show()
            return
        }
        // The clock is read again here, so the next window starts from this moment.
        lastClickTime = System.currentTimeMillis()
        var feedback = 1
        val curState = findViewById<TextView>(R.id.detailed_follow_state).text
        // The feedback code is 2 when the button text equals this decrypted label, and 1
        // otherwise.
        if (Strings.decrypt("") == curState) {
            feedback = 2
        }
        presenter.loadFeedback(tagId, feedback)
    }

    /**
     * 根据当前按钮文字切换关注状态显示
     */
    override fun refreshSuggest() {
        // Flips the displayed state based on the current button text, passing true when the text
        // differs from the label.
        setFollowState(Strings.decrypt("") != findViewById<TextView>(R.id.detailed_follow_state).text)
    }

    private fun finishRefresh() {
        try {
            // Exceptions are swallowed, so this can be called before the view is ready.
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initData so the bus stops holding this instance.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * Callers must use these same keys to put the tag name and id into the intent.
         */
        @JvmField
        val TAG_NAME_EXTRA: String = Strings.decrypt("")

        @JvmField
        val TAG_ID_EXTRA: String = Strings.decrypt("")
    }
}
