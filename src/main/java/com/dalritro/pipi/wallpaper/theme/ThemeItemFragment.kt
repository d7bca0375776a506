/*
 * Shows one tab's themes as a two-column paged grid with pull-to-refresh and load-more. Refresh
 * sets pageIndex back to 1 and calls loadData, while load-more calls it with the current
 * pageIndex; either way the presenter asks for the tab's themes. The presenter answers through
 * execThemeListData, which replaces the list for page 1 or appends otherwise, then either advances
 * pageIndex or ends load-more. Item clicks send a tracking event and open the detail screen for
 * plain theme rows.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog
import unnamed.AnalyticsHelper
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ListPageView
import unnamed.StringDecoder
import unnamed.ThemeHelper
import unnamed.ThemePresenter

class ThemeItemFragment : BaseFragment(), ListPageView {
    var tabBean: ThemeTabBean? = null
    /**
     * The page to request next, starting at 1; a response that arrives while this is 1 replaces
     * the list instead of appending.
     */
    var pageIndex: Int = 1
    /**
     * A response with at least this many items means more pages may follow.
     */
    var pageSize: Int = 10
    private var adapter = ThemeListAdapter()
    val listDataHelper = ListDataHelper()

    /**
     * Created on first use, with this fragment attached as the view that receives results.
     */
    private val presenter by lazy { ThemePresenter().attachView(this) }

    override fun onSelectedChanged(selected: Int) {
    }

    fun showHintDialog() {
        // Runs only when the list has at least one item and ThemeHelper allows the hint; the
        // dialog shows the first item and can't be cancelled.
        adapter.data.takeIf { it.size > 0 && ThemeHelper.shouldShowHint() }?.let {
            //显示第一个的底部弹窗引导
            DialogHelper.Builder(requireActivity())
                .setCancelable(false)
                .setCustomView(
                    ThemeListHintDialog(
                        requireContext(),
                        adapter.data[0]
                    )
                ).show()
        }
    }

    fun finishRefresh() {
        // requireView throws when the view doesn't exist, and the exception is dropped, so a late
        // response leaves the screen alone.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initItemEvent() {
        super.initItemEvent()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    dataTag = item.id.toString()
                )
            )
            // Only type 0 rows open the detail page; ad rows (types 1 and 2 in the adapter) are
            // tracked but open nothing.
            if (item.itemType == 0) {

                startActivity(
                    Intent(requireContext(), ThemeDetailAct::class.java).apply {
                        putExtra(ThemeDetailAct.pageTag, item.id.toString())
                    }
                )
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun initViewEvent() {
        super.initViewEvent()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).setOnRefreshListener {
            // Pull-to-refresh restarts at page 1, so the next response replaces the list.
            resetPage()
        }
        AnalyticsHelper.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.rcvThemeList))
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // report an event once scrolling has stopped
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                action = StringDecoder.decode("")
                            )
                        )
                    }
                }
            })
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).setRefreshHeader(ClassicsHeader(requireContext()))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcvThemeList)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        recyclerView.adapter = adapter
    }

    override fun execThemeListData(list: ArrayList<ThemeBean>) {
        // A page-1 response stops the refresh indicator and replaces the data; later pages are
        // appended.
        if (pageIndex == 1) {
            finishRefresh()
            listDataHelper.reset()
            val data = listDataHelper.mapList(list) { listDataHelper.getBean(it) }
            adapter.setNewData(data)
            // The empty view is set only when the first page is empty and the fragment still has a
            // context.
            if (data.isEmpty() && context != null) {
                adapter.setEmptyView(
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                )
            }
        } else {
            adapter.addData(
                listDataHelper.mapList(list) { listDataHelper.getBean(it) }
            )
        }
        // With pageSize 10, a 10-item page marks loading complete and moves pageIndex from 1 to 2.
        // A 7-item page ends load-more and leaves pageIndex as it was.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_item

    private fun resetPage() {
        pageIndex = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Nothing is requested while tabBean or its code is null.
        tabBean?.code?.let {
            presenter.loadThemes(pageIndex, 20, it)
        }
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        adapter?.notifyDataSetChanged()
    }
}
