/*
 * Shows a horizontal list of wallpapers for one `hasSetId`, fetched through `WallpaperRepository`
 * and delivered back through the `HasSetListView` callbacks. `loadData` starts the fetch. A result
 * arrives in `onDataLoaded`, which fills the adapter or shows an empty view, and a failure arrives
 * in `accept`, which shows the empty view. The fragment registers with EventBus in `initEvent` and
 * unregisters in `onDestroy`. While registered, it refetches whenever a `TaggedValue` arrives
 * whose `count` matches its `hasSetId`.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HasSetListView
import unnamed.Strings
import unnamed.TaggedValue
import unnamed.WallpaperRepository

class Item4MineHasSetFragment : BaseFragment(),HasSetListView{
    /**
     * Defaults to 0 and is set through `withHasSetId`; it chooses what is fetched, which events
     * cause a reload, and the extra passed to the history screen.
     */
    var hasSetId = 0

    private val presenter by lazy {
        WallpaperRepository(this)
    }

    val adapter by lazy {
        HasSetListAdapter()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TaggedValue) {
        // Filters shared events by id: with `hasSetId` 2, an event with count 2 refetches while
        // count 1 is ignored.
        if (event.count == hasSetId) {
            loadData()
        }
    }

    /**
     * Returns this fragment, so the id can be set in a chain right after construction.
     */
    fun withHasSetId(hasSetId: Int) = apply {
        this.hasSetId = hasSetId
    }

    override fun getLayoutId() = R.layout.fragment_item_4_mine_has_set

    override fun initViews() {
        super.initViews()
        // The list is wired only when a context is attached; otherwise `rcvList` keeps no layout
        // manager or adapter.
        context?.let { ctx ->
            rcvList.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            rcvList.adapter = adapter
        }

    }


    override fun initListeners() {
        super.initListeners()
        // The clicked position is not used, so every item opens the same history screen, keyed
        // only by `hasSetId`.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
            intent.putExtra(Strings.decode(""), hasSetId)
            startActivity(intent)
        }
    }

    private fun addEmptyView(){
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(emptyView)
    }

    override fun accept(errorCode: Int) {
        addEmptyView()
    }

    override fun loadData() {
        super.loadData()
        // Always passes the fixed arguments 1 and 3 together with `hasSetId`.
        presenter.fetchWallpapers(1, 3, hasSetId)
    }

    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        // An empty result shows the placeholder instead of calling `setNewData`.
        if (list.size == 0) {
            addEmptyView()
        } else {
            adapter.setNewData(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initEvent() {
        super.initEvent()
        EventBus.getDefault().register(this)
    }


}
