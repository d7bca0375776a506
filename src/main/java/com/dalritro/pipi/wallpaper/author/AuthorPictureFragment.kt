/*
 * Shows one author's wallpapers in a two-column grid with pull-to-refresh and load-more. Each page
 * is fetched through HomePresenter's keyword search, using authorName as the keyword. The
 * presenter answers through showWallpapers or accept, and both of them stop the refresh spinner.
 * The page field links the calls: page 1 replaces the list, and later pages append to it.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WallPaperView

open class AuthorPictureFragment(
    var authorName: String = ""
): BaseFragment(), WallPaperView {

    /**
     * Next page to request. It only advances after a non-empty result.
     */
    var page = 1
    private val adapter = AuthorAdapter()
    val homePresenter by lazy { HomePresenter() }

    private val defaultKey: String
        get() = Strings.decrypt("")

    override fun getLayoutId()= R.layout.fragment_wall_paper_list_mine


    /**
     * requireView throws when the fragment has no view. The empty catch lets a late presenter
     * callback pass without effect.
     */
    private fun finishRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun accept(errCode: Int) {
        finishRefresh()
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@AuthorPictureFragment.adapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(
            ClassicsHeader(requireContext())
        )
    }

    override fun initData() {
        // The presenter delivers results and errors through this view, so they come back to this
        // fragment.
        homePresenter.wallPaperView = this

        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), defaultKey)
        // Load-more fires when the user scrolls within two items of the list's end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    open fun openDetail(publishList: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.launch(
            requireContext(),
            wallPaperPage = WallPaperPage(
                dataList = publishList,
                pos = position
            ),
            pageTag = PageTag.AUTHOR_VIEW,
            type = 1
        )
    }

    override fun initListener() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        // Passes the whole loaded list and the clicked index, so detail can move through the
        // author's other images.
        adapter.setOnItemClickListener { adapter, view, position ->
            openDetail(
                adapter.data as ArrayList<WallPaperBean>,
                position
            )
        }
    }

    override fun loadData() {
        homePresenter.loadWallPapersByKeyword(page, authorName, showContainer = 1)
    }

    override fun showWallpapers(sources: ArrayList<WallPaperBean>) {
        finishRefresh()
        // Trace: the first result (page 1) replaces the data and moves page to 2. The next result
        // appends. An empty result calls loadMoreEnd and leaves page unchanged.
        if (page == 1) {
            adapter.setNewData(sources)
        } else {
            adapter.addData(sources)
        }

        if (sources.size == 0) {
            //加载结束
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
