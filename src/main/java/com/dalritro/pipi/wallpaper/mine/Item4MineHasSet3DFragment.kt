/*
 * Shows up to three gravity wallpapers in a horizontal list, taken from page one of
 * WallpaperRepository.fetchGravities. An empty result or a failure shows an empty view instead.
 * Tapping any item opens HasSetHistoryActivity, and a HistoryRefreshEvent on EventBus reloads the
 * list.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HasSet3DListView
import unnamed.HistoryRefreshEvent
import unnamed.Strings
import unnamed.WallpaperRepository

/**
 * 重力壁纸的显示
 */
class Item4MineHasSet3DFragment : BaseFragment(),HasSet3DListView {

    /**
     * Lazy, so both initView and initListener get the same adapter whichever of them runs first.
     */
    val adapter: HasSet3DListAdapter by lazy {
        HasSet3DListAdapter()
    }
    private val presenter by lazy { WallpaperRepository(this) }

    var tabType: Int =  0

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_4_mine_has_set
    }

    override fun initView() {
        super.initView()
        // The list is set up only when a context is present. Otherwise the recycler view keeps no
        // adapter.
        context?.run {
            requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        }
    }

    override fun initData() {
        super.initData()

        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        super.loadData()

        // Always asks for page one with size 3, so no paging happens here.
        presenter.fetchGravities(1, 3)
    }

    /**
     * A non-empty result replaces the list data, and an empty one only shows the empty view.
     */
    override fun onDataLoaded(gravityBeans: ArrayList<GravityBean>) {

        if (gravityBeans.size != 0) {
            adapter.setNewData(gravityBeans)
        } else {
            showEmptyView()
        }

    }

    override fun accept(errorCode: Int) {
        showEmptyView()
    }

    private fun showEmptyView() {
        val emptyView =
            LayoutInflater.from(context).inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(emptyView)
    }

    override fun initListener() {
        super.initListener()

        // The tapped position is ignored, and every item opens the same history screen.
        adapter.setOnItemClickListener { _, _, _ ->

            val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
            // The extra value 3 goes under a key built by Strings.decrypt.
            intent.putExtra(Strings.decrypt(""), 3)
            startActivity(intent)

        }
    }

    fun withTabType(type: Int): Item4MineHasSet3DFragment {
        this.tabType = type
        return this
    }


    /**
     * Delivered on the main thread, and it reruns the same first-page request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(refreshEvent: HistoryRefreshEvent) {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }
}
