/*
 * Shows a two-column grid of wallpaper records loaded page by page from HomePresenter, with
 * pull-to-refresh and load-more. Refresh resets pageIndex to 1, and load-more requests whatever
 * page the index holds. showWallpapers then replaces or appends the data and advances the index.
 * Tapping an item opens the detail screen with the whole loaded list.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.WallPaperPage
import unnamed.WallPaperView

/**
 * 制作记录
*/
open class MakeHistoryPictureFragment : BaseFragment(), WallPaperView {

    private val adapter = MakeHistoryAdapter()
    val presenter by lazy { HomePresenter(this) }
    /**
     * Next page to request; it starts at 1 and only advances after a non-empty page arrives.
     */
    var pageIndex = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun initRecyclerView() {
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initData() {
        presenter.setWallPaperView(this)
        adapter.loadMoreModule.loadMoreView = LoadEndView(requireContext(), getTagName())
        // Load-more fires when the list is within two items of its end, before the user reaches
        // the bottom.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun bindListeners() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        // The adapter's whole data list goes along with the position, so the detail screen can
        // page through every loaded record.
        adapter.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as ArrayList<WallPaperBean>
            openDetail(dataList, position)
        }

        srlWallPaperList.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
    }

    override fun loadData() {
        presenter.loadWallPapersByType(pageIndex)
    }

    /**
     * An error only stops the refresh indicator.
     */
    override fun accept(errorCode: Int) {
        finishRefresh()
    }

    private fun getTagName(): String{
        return Strings.decode("")
    }

    override fun showWallpapers(dataList: ArrayList<WallPaperBean>) {
        finishRefresh()
        // Page 1 replaces the data, so a refresh drops earlier pages. For example, page 1 returns
        // 10 items and pageIndex becomes 2; if page 2 then returns none, loadMoreEnd stops further
        // loading and pageIndex stays 2.
        if (pageIndex == 1){
            if (dataList.size == 0){
                showEmptyView()
            }
            adapter.setNewData(dataList)
        }else {
            adapter.addData(dataList)
        }

        if (dataList.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex ++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun showEmptyView() {
        val emptyView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = Strings.decode("")
        adapter.setEmptyView(emptyView)
    }

    private fun finishRefresh(){
        // Any exception is swallowed, such as a null view after the fragment's view has been
        // destroyed.
        try {
            srlWallPaperList.finishRefresh()
        }catch (ignore:Exception){}
    }

    /**
     * Open, so subclasses may launch the detail screen differently.
     */
    open fun openDetail(wallPaperList: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.DetailLauncher.launch(
            requireContext(),
            WallPaperPage(wallPaperList, position),
            pageTag = PageTag.MAKE_FOR_MINE,
            type = 1
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
