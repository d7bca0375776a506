/*
 * Shows one category's magic items in a two-column grid with pull-to-refresh and load-more paging,
 * acting as the list view that HomePresenter reports back to. Requests go out through loadData
 * with the current pageNumber and the category code, and results come back through onListLoaded on
 * success or accept on failure. pageNumber is the shared state: refresh resets it to 1, each
 * non-empty page moves it forward, and page 1 replaces the adapter data while later pages append.
 * initData attaches this fragment to the presenter, so that must happen before any result can be
 * delivered here.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.AnalyticsHelper
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.MagicListView
import unnamed.Strings

class NatureMagicItemFragment(val category: CategoryBean?) : BaseFragment(), MagicListView {

    private fun getRequestTag(): String {
        return Strings.decrypt("")
    }

    private var presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request, starting at 1; it only grows after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    private var pageNumber: Int = 1
    private var magicAdapter: MagicAdapter = MagicAdapter()

    private fun finishRefreshing() {
        // Any exception is swallowed, such as requireView throwing once the view is gone, so a
        // late callback cannot crash the fragment.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun accept(errorCode: Int) {
        finishRefreshing()
        // A failure on the first page shows the no-network overlay, which retries when tapped; on
        // later pages it only stops the load-more footer, and pageNumber is left unchanged.
        if (pageNumber == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            magicAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = magicAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initData() {
        presenter.attachMagicListView(this)
        magicAdapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getRequestTag())
        // Load-more fires when the list is within two items of its end rather than exactly at it.
        magicAdapter.loadMoreModule.preLoadNumber = 2
    }

    override fun onListLoaded(body: ArrayList<MagicBean>) {
        finishRefreshing()
        // Example: two pages of 20 items leave pageNumber at 3 with 40 items shown; if page 3 is
        // empty, loadMoreEnd is called and pageNumber stays 3.
        if (pageNumber == 1) {
            magicAdapter.setNewInstance(body)
        } else {
            magicAdapter.addData(body)
        }

        if (body.size == 0) {
            // 已经没有更多列表了
            magicAdapter.loadMoreModule.loadMoreEnd()
        } else {
            pageNumber++
            // 上拉加载成功
            magicAdapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful response hides the no-network overlay, even one with no items.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun bindListeners() {
        super.bindListeners()
        magicAdapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
            // The cast expects every adapter item to be a MagicBean, which holds because only
            // MagicBean lists are set or added.
            val bean = adapter.data[position] as MagicBean
            intent.putExtra(Strings.decrypt(""), bean)
            startActivity(intent)
        }
        // pageNumber has already been advanced by the last non-empty page, so this asks for the
        // following page.
        magicAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun setupEvents() {
        super.setupEvents()
        AnalyticsHelper.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Events are tracked only when scrolling comes to rest, not while the list is
                    // moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止时上报事件
                        EventTracker3.track(
                            Strings.decrypt(""),
                            EventTracker3.buildEventParams(
                                Strings.decrypt(""),
                                Strings.decrypt(""),
                                to = Strings.decrypt(""),
                            )
                        )
                        // Stops here, skipping the end-of-list check, when the view has no child
                        // with this id.
                        requireView().findViewById<RecyclerView>(R.id.listHomeTab) ?: return

                        val manager = requireView().findViewById<RecyclerView>(R.id.listHomeTab)
                            .layoutManager as GridLayoutManager
                        // 已滑到底部且没有更多数据
                        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1 &&
                            magicAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        ) {
                            // Sent only when the last item is fully visible and the adapter
                            // reports there is nothing more to load.
                            EventTracker3.track(
                                Strings.decrypt(""),
                                EventTracker3.buildEventParams(
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                    Strings.decrypt(""),
                                )
                            )
                        }
                    }
                }
            })

        // 重新请求网络
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setOnRefreshListener {
                // Resetting to 1 makes onListLoaded replace the list instead of appending to it.
                pageNumber = 1
                loadData()
            }
    }

    override fun loadData() {
        presenter.searchMagicList(pageNumber, category?.code ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }
}
