/*
 * A fragment that shows landing items in a paged two-column grid, fed by a HomePresenter that
 * calls back into this fragment as its LandingListView. initData registers the fragment with the
 * presenter and sets the load-more footer. loadData asks for the current page, and the result
 * comes back through onDataLoaded on success or accept on failure. The page counter is the shared
 * state that holds this together: pull-to-refresh and the retry panel call loadData, a refresh
 * first resets page to 1, and only a non-empty result moves page forward.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.AnalyticsHelper
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.LandingListView
import unnamed.LoadEndView
import unnamed.Strings

open class LandingItemFragment : BaseFragment,LandingListView{
    var presenter = HomePresenter()

    private val adapter = LandingItemFragmenAdapter()

    /**
     * The next page to request. It starts at 1 and is reset to 1 by pull-to-refresh, and
     * onDataLoaded increments it only after a non-empty result, so page == 1 means nothing has
     * loaded since the last reset.
     */
    var page = 1
    /**
     * This one object is reused for every item click; each click overwrites its position and list
     * before handing it to the preview screen.
     */
    private var landingBeanList = LandingBeanList()
    private val listDataHelper = ListDataHelper()

    /**
     * Stays null when the no-arg constructor is used, so addDefaultHead adds nothing and the
     * preview gets a null category.
     */
    private var categoryBean : CategoryBean ?= null

    /**
     * 默认分类传输进来
     */
    constructor(categoryBean: CategoryBean){
        this.categoryBean = categoryBean
    }

    /**
     * 无参构造函数
     */
    constructor(){

    }

    /**
     * 获取默认字符串
     */
    private fun getDefaultString() : String{
        return Strings.decode("")
    }

    /**
     * 显示空白的View
     */
    private fun showEmptyView(){
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list,null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = Strings.decode("")
        adapter.setEmptyView(emptyView)
    }

    /**
     * 关闭掉刷新
     */
    private fun finishRefresh(){
        // requireView throws when the fragment has no view, for example when a presenter callback
        // arrives after the view is destroyed; the empty catch turns that case into a no-op.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).finishRefresh()
        }catch (e:Exception){

        }
    }

    /**
     * 如果配置了默认显示头部的view
     */
    private fun addDefaultHead(){
        if(categoryBean != null){
            // When a category is set, defaultShow must be non-null, or the !! throws here.
            if(categoryBean?.defaultShow!!){
                val headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_landing_item_default_head,null)
                headView.setOnClickListener {
                    EventDispatcher2.dispatch(requireContext(), EventHelper().apply {
                        fromPage = Strings.decode("")
                    })
                }

                adapter.addHeaderView(headView)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_landing_item_layout

    override fun onResume() {
        super.onResume()
        EventTracker3.track(Strings.decode("") ,
            EventTracker3.createEvent(Strings.decode(""), Strings.decode("") , action = Strings.decode("")))
    }

    /**
     * Failure callback. On page 1 there is no list to keep, so the full no-network panel is shown;
     * on later pages the grid already holds items, so only the load-more footer is reset.
     */
    override fun accept(code: Int) {
        try {
            finishRefresh()
            if(page == 1){
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            }else{
                adapter.loadMoreModule.loadMoreComplete()
            }
            EventTracker3.track(Strings.decode("") , EventTracker3.createEvent(Strings.decode("")
                , Strings.decode("") , Strings.decode("") ,
                Strings.decode(""), Strings.decode("")))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun initRecyclerView() {
        //设置layoutMnager
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager = GridLayoutManager(requireContext(),2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).setRefreshHeader(ClassicsHeader(requireContext()))

    }

    override fun initData() {
        presenter.landingListView = this

        //加载更多的模式替换
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getDefaultString())
        // The library starts the next load-more request when the list scrolls within 2 items of
        // its end, rather than at the last item.
        adapter.loadMoreModule.preLoadNumber = 2

    }

    override fun onDataLoaded(landinglist: ArrayList<LandingBean>) {
        finishRefresh()
        // Page 1 replaces everything. listDataHelper is cleared first so its wrapping starts again
        // from an empty list instead of carrying on from earlier pages.
        if(page == 1){
            if(landinglist.size == 0){
                showEmptyView()
            }
            listDataHelper.clear()
            adapter.setNewData(listDataHelper.wrapList(landinglist){ bean: LandingBean, type: ListDataHelper.ListAdType -> listDataHelper.bindItem(bean,type)    })


        }else{
            // Later pages are wrapped by the same listDataHelper and appended after the items
            // already shown.
            adapter.addData(listDataHelper.wrapList(landinglist){ bean: LandingBean, type: ListDataHelper.ListAdType -> listDataHelper.bindItem(bean,type)    })
        }
        // An empty result ends paging. For example, if page 3 returns 0 items, page stays 3, the
        // footer switches to its end state and no further load-more requests fire.
        if(landinglist.size ==0){
            adapter.loadMoreModule.loadMoreEnd()
        }else{
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful load, even an empty one, hides the retry panel that accept may have
        // shown.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE

    }

    override fun setListeners() {
        super.setListeners()
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            //跳转预览Activity
            val landingData = baseQuickAdapter.data as java.util.ArrayList<LandingBean>
            landingBeanList.position = i
            landingBeanList.setListData(landingData)
            try {
                landingData[i].apply {
                    EventTracker3.track(Strings.decode(""), EventTracker3.createEvent(Strings.decode(""), Strings.decode("") ,Strings.decode(""),
                        Strings.decode(""),Strings.decode(""),contentId = id ))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // getActivity is null once the fragment is detached, and then no preview is started.
            getActivity()?.let { it1 -> LandingPreviewActivity.start(it1, landingBeanList,categoryBean) }
        }
        AnalyticsHelper.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // These checks run only when a scroll settles, so tracking fires once per gesture
                // and not on every frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(adapter.data.isNotEmpty()){
                        EventTracker3.track(Strings.decode("") , EventTracker3.createEvent(Strings.decode("")
                            , Strings.decode("") , action = Strings.decode("") ,
                            entrance = Strings.decode("") ))
                        val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager
                        val gridLayManager = layoutManager as GridLayoutManager
                        //判断是否滚动到底部
                        if (gridLayManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                            && adapter.loadMoreModule.loadMoreStatus ==  LoadMoreStatus.End) {
                            EventTracker3.track(Strings.decode("") , EventTracker3.createEvent(Strings.decode("")
                                , Strings.decode("") , Strings.decode("") , Strings.decode("") ,
                                Strings.decode("")))
                        }
                    }
                }
            }
        })
    }

    override fun initClickListeners() {
        super.initClickListeners()

        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).setOnRefreshListener {
            // page is reset before loading so that onDataLoaded takes the replace branch, not the
            // append branch.
            page=1
            loadData()
        }
    }

    override fun loadData() {
        // Requests the current page; nothing is shown here, because the presenter reports back
        // through onDataLoaded or accept.
        presenter.loadLandingsByKeyword(Strings.decode(""),page)
    }

    override fun refreshData() {
        super.refreshData()
        // Redraws the rows already loaded without asking the presenter for new data.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
