/*
 * Shows one category's avatars in a three-column grid with pull-to-refresh and paged loading, and
 * passes download progress from a shared AvatarDownloader into the adapter. The host must set the
 * category and downloader before the view is created, because onCreateView registers this fragment
 * as a ValueListener and onDestroyView removes it. reload and the refresh gesture reset paging to
 * page 1, and the load-more listener requests whatever page the counter holds. Tapping an avatar
 * opens a download dialog, and confirming it hands the item to the downloader. Page views and idle
 * scrolls are reported to EventTracker3.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.AvatarDownloader
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.ValueListener
import java.util.ArrayList

/**
 * 个性化头像列表
 */
class AvatarListFragment : BaseFragment(), ValueListener {

    /**
     * When null, fetchAvatars makes no request. Its name is the tracking target and its code is
     * the fetch key, and each falls back to an empty string.
     */
    private var category: CategoryBean? = null

    /**
     * Its progress seeds the adapter in setupViews, and later values arrive through
     * onValueChanged.
     */
    private var callback: AvatarDownloader? = null

    private val presenter: HomePresenter = HomePresenter()

    private val adapter: AvatarListAdapter = AvatarListAdapter()

    /**
     * This is the next page to request. It starts at 1 and advances only after a full page
     * arrives.
     */
    private var page: Int = 1

    /**
     * A response with fewer items than this ends paging.
     */
    private var pageSize: Int = 10

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    fun setCallback(callback: AvatarDownloader?) {
        this.callback = callback
    }

    fun getCallback(): AvatarDownloader? {
        return callback
    }

    override fun getLayoutId() = R.layout.fragment_avatar_personalized_list

    /**
     * The listener is registered only here, so a callback set after this point is not registered
     * until the view is created again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentTag = Strings.decrypt("")
        Tag.fallbackTag(fragmentTag)
        callback?.addListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * This matches the addListener call in onCreateView, so the downloader stops calling this
     * fragment once its views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val fragmentTag = Strings.decrypt("")
        Tag.fallbackTag(fragmentTag)
        callback?.removeListener(this)
        clearViewCache()
    }

    override fun setupViews() {
        super.setupViews()
        val srlAvatar = findCachedView(R.id.srlAvatar) as SmartRefreshLayout
        srlAvatar.setRefreshHeader(ClassicsHeader(requireContext()))
        val rvAvatar = findCachedView(R.id.rvAvatar) as RecyclerView
        rvAvatar.layoutManager = GridLayoutManager(context, 3)
        rvAvatar.adapter = adapter
        rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking runs only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val p1 = Strings.decrypt("")
                    val p2 = Strings.decrypt("")
                    val p3 = Strings.decrypt("")
                    val p4 = Strings.decrypt("")
                    EventTracker3.track(p1, EventTracker3.buildParams(p2, p3, action = p4, target = category?.name ?: ""))
                    val layoutManager = rvAvatar.layoutManager as GridLayoutManager
                    // Reached the last item and nothing more to load
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        // End is set by loadMoreEnd in fetchAvatars. For example, with itemCount
                        // 25, this branch runs only when position 24 is fully visible.
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            val p1 = Strings.decrypt("")
                            val p2 = Strings.decrypt("")
                            val p3 = Strings.decrypt("")
                            val p4 = Strings.decrypt("")
                            val p5 = Strings.decrypt("")
                            EventTracker3.track(p1, EventTracker3.buildParams(p2, p3, p4, p5, category?.name ?: ""))
                        }
                    }
                }
            }
        })
        // Without a downloader the progress is 0. This gives the adapter a value before any
        // onValueChanged call.
        adapter.updateProgress(callback?.progress ?: 0)
    }

    override fun onValueChanged(progress: Int) {
        adapter.updateProgress(progress)
    }

    override fun reportPageShow() {
        super.reportPageShow()
        val p1 = Strings.decrypt("")
        val p2 = Strings.decrypt("")
        val p3 = Strings.decrypt("")
        val p4 = Strings.decrypt("")
        EventTracker3.track(p1, EventTracker3.buildParams(p2, p3, action = p4, target = category?.name ?: ""))
    }

    override fun bindListeners() {
        super.bindListeners()
        val srlAvatar = findCachedView(R.id.srlAvatar) as SmartRefreshLayout
        srlAvatar.setOnRefreshListener {
            onRefresh()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // This reuses the current page, which fetchAvatars already advanced after the last full
        // page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            retryFetch()
        }
    }

    override fun reload() {
        super.reload()
        // Resetting to 1 makes the next response replace the list instead of being appended to it.
        page = 1
        fetchAvatars()
    }

    private fun fetchAvatars() {
        category?.let {
            presenter.fetchCategoryList(page, pageSize, Strings.decrypt(""), it.code ?: "", {
            }, { ray ->
                val list = ArrayList<AvatarBean>()
                // Items that are not AvatarBean are dropped before the list reaches the adapter.
                list.addAll(ray.mapNotNull { item ->
                    item as? AvatarBean
                })
                // Only the first page stops the refresh header, because later pages come from
                // load-more.
                if (page == 1) {
                    (findCachedView(R.id.srlAvatar) as SmartRefreshLayout).finishRefresh()
                    adapter.setNewInstance(list)
                } else {
                    adapter.addData(list)
                }
                // The count is taken after filtering. For example, with pageSize 10, ten items
                // move page to 2 and allow more loading, while seven items mark the end.
                if (list.size >= pageSize) {
                    adapter.loadMoreModule.loadMoreComplete()
                    page++
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            })
        }
    }

    private fun retryFetch() {
        fetchAvatars()
    }

    private fun onRefresh() {
        reload()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // A tap on any item that is not an AvatarBean is ignored.
        val avatarBean = (item as? AvatarBean) ?: return
        val helper = EventHelper()
        helper.bean = avatarBean
        helper.actionType = 14
        helper.beanType = Strings.decrypt("")
        helper.fromPage = Strings.decrypt("")
        helper.objectId = category?.name ?: ""
        // The dialog receives the adapter's current progress. On confirmation the item and its
        // tracking helper go to the downloader, and the Boolean passed in is not read.
        AvatarDownloadDialog.show(requireContext(), avatarBean, helper, this.adapter.progress, object : Callback2<Boolean> {
            override fun call(value: Boolean) {
                callback?.download(requireActivity(), avatarBean, helper)
            }
        })
    }

}
