/*
 * Shows a paged two-column grid of MagicBean items inside a pull-to-refresh layout, loading pages
 * through HomePresenter and receiving results through the MagicListView callbacks onListLoaded and
 * accept. The page field is the shared state: refresh and the first load use page 1, and each
 * non-empty result advances it. The first page replaces the adapter list and later pages append to
 * it, with ad entries mixed in by ListDataHelper. initData must attach the presenter before
 * loadData runs, so that results come back to this fragment.
 */
package com.dalritro.pipi.wallpaper.magic

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import kotlinx.android.synthetic.main.fragment_nature_magic_item_layout.*
import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.MagicListView
import unnamed.Strings.decode as base64Decode

open class MagicItemFragment : BaseFragment, MagicListView {
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and is incremented
     * only after a non-empty page arrives; after pages 1 and 2 both return items it holds 3.
     */
    var page = 1
    var presenter = HomePresenter()
    private val adapter = MagicAdapter()
    private val listDataHelper = ListDataHelper()
    /**
     * Stays null when the no-argument constructor is used, and is passed to the preview as it is.
     */
    private var category: CategoryBean? = null

    /**
     * The framework re-creates fragments through the no-argument constructor, which leaves
     * category null.
     */
    constructor() : super()

    constructor(categoryBean: CategoryBean) : super() {
        category = categoryBean
    }

    private fun getQuery(): String {
        return base64Decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    override fun initData() {
        // Attaching here, before any loadData call, lets the presenter deliver onListLoaded and
        // accept to this fragment.
        presenter.attachView(this)
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(),getQuery())
        // Load-more fires once the list scrolls to within 2 items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        recyclerViewMagic.layoutManager = GridLayoutManager(requireContext(),2)
        recyclerViewMagic.adapter = adapter
        refreshMagic.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun loadData() {
        // Requests whatever page currently holds, so callers must set page first, as the refresh
        // listener does.
        presenter.loadSearchResults(page,base64Decode(""))
    }

    override fun setupListeners() {
        super.setupListeners()

        AnalyticsHelper.bindRecyclerView(recyclerViewMagic)
        recyclerViewMagic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on the idle state means these checks run once when a scroll settles,
                // not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){  // 滑动完成
                    EventTracker3.trackEvent(
                        base64Decode(""), EventTracker3.copy(
                            base64Decode(""),
                            base64Decode(""),
                            actionType = base64Decode(""),
                            pageSource = base64Decode(""),
                        )
                    )

                    // 判断是否滑动到底部
                    if (recyclerViewMagic == null) return
                    // Bottom means the last item is fully visible: with itemCount 10, the last
                    // completely visible position must be 9.
                    val layoutManager = recyclerViewMagic.layoutManager as GridLayoutManager
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastCompletelyVisibleItemPosition == layoutManager.itemCount-1) {
                        // End is set only by loadMoreEnd in onListLoaded, after a page came back
                        // empty.
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            // 滑动到底部且已没有更多数据，上报事件
                            EventTracker3.trackEvent(
                                base64Decode(""), EventTracker3.copy(
                                    base64Decode(""),
                                    base64Decode(""),
                                    base64Decode(""),
                                    base64Decode(""),
                                    base64Decode("")
                                )
                            )
                        }
                    }
                }
            }
        })

        // Retries with the unchanged page, because a failed load never advances it.
        clNoNetRoot.setOnClickListener {
            loadData()
        }

        refreshMagic.setOnRefreshListener {
            // Resetting to 1 makes onListLoaded replace the list instead of appending to it.
            page = 1
            loadData()
        }
    }

    override fun setupAdapterListeners() {
        super.setupAdapterListeners()

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MagicBean
            EventTracker3.trackEvent(
                base64Decode(""),
                EventTracker3.copy(
                    base64Decode(""),
                    base64Decode(""),
                    base64Decode(""),
                    base64Decode(""),
                    base64Decode(""),
                    wallpaperId = item.id,
                )
            )
            // The category may be null here.
            MagicPreviewActicity.launch(requireContext(),item,category)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // onListLoaded has already advanced page, so this requests the following page.
            loadData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        super.refreshAdapter()

        adapter.notifyDataSetChanged()
    }


    override fun onListLoaded(dataList: ArrayList<MagicBean>) {
        // Runs on every result so the refresh header never stays spinning.
        finishRefreshing()

        // 插入交错的图片和广告
        if (page == 1) {
            // 第一页插入，清空之前的数据
            listDataHelper.clear()
            // The helper is cleared first so ad insertion starts over for a fresh list.
            val mixedList = listDataHelper.insertAds(dataList) { parent, stubLayoutRes ->
                listDataHelper.bindItem(parent, stubLayoutRes)
            }
            adapter.setList(mixedList)
        } else {
            // 后续页面插入，追加到现有数据
            val mixedList = listDataHelper.insertAds(dataList) { parent, stubLayoutRes ->
                listDataHelper.bindItem(parent, stubLayoutRes)
            }
            adapter.addData(mixedList)
        }

        // Checks the raw dataList and not the mixed list, so inserted ads alone cannot keep paging
        // going.
        if (dataList.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful load hides the no-network view shown by accept.
        clNoNetRoot.setVisibility(View.GONE)
    }

    override fun accept(errorCode: Int) {
        finishRefreshing()

        // A first-page failure shows the retry view. A later-page failure only closes the
        // load-more state, and since page is unchanged the next attempt requests the same page.
        if (page == 1) {
            clNoNetRoot.setVisibility(View.VISIBLE)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }

        EventTracker3.trackEvent(
            base64Decode(""), EventTracker3.copy(
                base64Decode(""),
                base64Decode(""),
                base64Decode(""),
                base64Decode(""),
                base64Decode("")
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun finishRefreshing() {
        // Any exception from finishRefresh is swallowed, so both result callbacks go on to update
        // the list and error views.
        try {
            refreshMagic.finishRefresh()
        } catch (e: Exception) {
            // ignore
        }
    }
}
