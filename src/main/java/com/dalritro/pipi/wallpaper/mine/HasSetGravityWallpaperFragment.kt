/*
 * Shows a two-column grid of gravity wallpapers that loads in pages and opens a preview when an
 * item is tapped. loadData asks the presenter for the current page, and results come back through
 * onDataLoaded, which replaces the list on page 1 and appends on later pages, or through accept,
 * which stops the spinners and shows the empty view on page 1. Pull-to-refresh sets page back to
 * 1, and load-more requests the current page. The lateinit adapter is created in initData, so
 * initData must run before initViews and bindListeners read it. CollectLikeEvent posts update the
 * matching item's collect and like counts in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_has_set_wallpaper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.HasSet3DListView
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallpaperRepository

/**
 * 已设置的重力壁纸Fragment
 */
class HasSetGravityWallpaperFragment : BaseFragment(), HasSet3DListView {


    /**
     * Created on first use in loadData and given this fragment as its HasSet3DListView, which
     * receives onDataLoaded and accept.
     */
    private val presenter by lazy { WallpaperRepository(this) }

    lateinit var adapter: GravityWallpaperListAdapter
    var wallPapers = ArrayList<WallPaperBean>()

    // 当前分页索引
    var page = 1
    /**
     * Used as the request size, the load-more preload distance and the full-page test in
     * onDataLoaded.
     */
    private var pageSize = 10
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread, so adapter items are only changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Only the first item with a matching id is changed, and only the first true flag in the
        // order collect, like, cancel-collect, cancel-like is applied.
        for (item in adapter.data){
            if (item.id==event.id){
                if (event.isCollect){
                    item.collectNum=item.collectNum+1
                    item.collectStatus=true
                }else if (event.isLike){
                    item.likeCount=item.likeCount+1
                    item.likeStatus=true
                }else if (event.isCancelCollect){
                    item.collectNum=item.collectNum-1
                    item.collectStatus=false
                }else if (event.isCancelLike){
                    item.likeCount=item.likeCount-1
                    item.likeStatus=false
                }
                Tag.log("${Strings.decrypt("")}$item")
                break
            }
        }
    }


    /**
     * Ends refresh and load-more first so neither spinner is left running. On page 1 it also puts
     * the empty view in place.
     */
    override fun accept(i: Int) {
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: java.lang.Exception) {
        }
        // The context check skips inflation once the fragment is detached.
        if (page == 1 && context != null) {
            // 显式处理空数据的情况
            val emptyView =
                LayoutInflater.from(context!!).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .setText(getEmptyText())
            adapter.setEmptyView(emptyView)
        }
    }


    override fun initViews() {
        super.initViews()
        // 配置刷新控件的头部刷新视图
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
        // 配置底部RecyclerView
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }


    override fun initData() {
        super.initData()
        adapter = GravityWallpaperListAdapter()

        // 配置分页加载
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getRequestKey())
        // Load-more starts when the list scrolls within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // Registered here and unregistered in onDestroy, so each initData needs a matching
        // destroy.
        EventBus.getDefault().register(this)
    }


    override fun onDataLoaded(list: ArrayList<GravityBean>) {
        // A page value of 1 means a fresh load or a refresh, so the list is replaced rather than
        // appended.
        if (page == 1) {
            finishRefresh()

            adapter.setNewInstance(list)

            if (list.size == 0 && context != null) {
                // 显式处理空数据的情况
                val emptyView = LayoutInflater.from(context!!)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .setText(getEmptyText())
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        // With pageSize 10, a page of 10 items moves page from 1 to 2 and allows more loads. A
        // page of 7 calls loadMoreEnd and leaves page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    // 结束下拉刷新
    fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // 下拉刷新
        srlWallPaperList.setOnRefreshListener { resetPage() }
        adapter.setOnItemClickListener { adapter, _, position ->
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                this.position = position
                // The preview receives the adapter's whole current list and the tapped index.
                listData = adapter.data as ArrayList<GravityBean>
            })
        }
        // 加载更多
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }


    override fun getLayoutId() = R.layout.fragment_has_set_wallpaper


    override fun loadData() {
        super.loadData()
        presenter.fetchGravities(page, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resetting to 1 before loading makes onDataLoaded replace the old items instead of appending
     * to them.
     */
    private fun resetPage() {
        page = 1
        loadData()
    }

    /**
     * 获取空数据文本提示
     */
    private fun getEmptyText(): String {
        return Strings.decrypt("")
    }

    /**
     * 获取该页的请求标记
     */
    private fun getRequestKey() = Strings.decrypt("")
}
