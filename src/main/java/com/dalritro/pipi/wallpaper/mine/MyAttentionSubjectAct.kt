/*
 * Lists followed subject tag groups in pages of `pageSize`, with pull-to-refresh and load-more.
 * `loadData` asks the repository for `page`, and the results come back in `setTagGroups`. That
 * method appends a `WallPaperBean(4)` to each group, replaces the data on page 1 and appends it on
 * later pages, then advances `page` only after a full page. `refresh` resets `page` so the next
 * result replaces the data. Failures arrive in `accept`, which clears the list on page 1 or marks
 * load-more as failed.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_my_attention_subject.*
import unnamed.LoadEndView
import unnamed.Strings
import unnamed.TagGroupView
import unnamed.WallpaperRepository

class MyAttentionSubjectAct : BaseActivity(), TagGroupView {

    private val presenter by lazy {
        WallpaperRepository(this)
    }
    private val adapter by lazy {
        HotSubjectAdapter(this@MyAttentionSubjectAct)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_attention_subject

    override fun onBeforeLayout() {
        super.onBeforeLayout()
    }

    /**
     * This is the next page to request. `setTagGroups` advances it, and `refresh` resets it to 1.
     */
    var page = 1
    /**
     * It serves both as the request size and as the threshold that counts as a full page.
     */
    var pageSize = 4

    override fun initViews() {
        super.initViews()
        srl.setRefreshHeader(ClassicsHeader(this@MyAttentionSubjectAct))
        rcvList.layoutManager = LinearLayoutManager(this@MyAttentionSubjectAct, RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
        //自定义文字
        adapter.loadMoreModule.loadMoreView = LoadEndView(this@MyAttentionSubjectAct, Strings.decode(""))
    }

    override fun initListeners() {
        super.initListeners()
        imgBack.setOnClickListener { finish() }

        srl.setOnRefreshListener { refresh() }

        // Load-more requests the current `page`, which `setTagGroups` already advanced after the
        // previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }

    }

    override fun setTagGroups(groups: ArrayList<TagGroupBean>?) {
        // Each non-null group list gets one extra `WallPaperBean(4)` appended before display.
        groups?.let {
            for (group in it) {
                group.list?.add(WallPaperBean(4))
            }
        }
        if (page == 1) {
            finishRefreshing()
            adapter.setNewData(groups)
            // The empty view is added only for a non-null empty list; a null result just sets null
            // data.
            if (groups != null && groups.isEmpty()) {
                val emptyView = LayoutInflater.from(this@MyAttentionSubjectAct)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)

                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = Strings.decode("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            groups?.let {
                adapter.addData(it)
            }
        }
        // A null result counts as 0. Example: 4 groups with `pageSize` 4 gives `loadMoreComplete`
        // and moves `page` from 1 to 2, while 3 groups gives `loadMoreEnd` and leaves `page`
        // unchanged.
        if ((groups?.size ?: 0) >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun refresh() {
        // Resetting to 1 makes `setTagGroups` replace the data rather than append it.
        page = 1
        loadData()
    }


    override fun loadData() {
        super.loadData()
        presenter.fetchTagGroups(page, pageSize)
    }


    override fun accept(errorCode: Int) {
        finishRefreshing()
        // `page` is left unchanged, so the next load-more requests the same page again.
        if (page == 1) {
            adapter.setNewData(null)
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun finishRefreshing() {
        srl?.finishRefresh()
    }
}
