/*
 * Shows wallpaper categories as tabs over a ViewPager2 whose pages are MagicItemFragment
 * instances, one per category. initData creates the presenter and the shared adapter, initView
 * links the tab strip to the pager, and bindListeners wires the category popup, tab styling and
 * the retry overlay. loadData asks the presenter for categories, which answers through
 * showCategories with a list or accept to show the no-network overlay. initView reads
 * viewPagerAdapter and showCategories reads tabMediator, so initData must run before initView, and
 * initView before showCategories, or the lateinit access throws.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CategoryListView
import unnamed.CategorySelectListener
import unnamed.MessageEvent

class MagicFragment : BaseFragment(), CategoryListView {
    lateinit var presenter: HomePresenter
    /**
     * Copy of the last category list; the tab mediator reads it by position to label tabs.
     */
    private var categories = ArrayList<CategoryBean>()
    /**
     * Same list instance handed to the adapter in initData and again in showCategories.
     */
    private var fragments: MutableList<Fragment> = ArrayList()
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator
    /**
     * Index of the most recently selected tab, set by onTabSelected.
     */
    var currentPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    override fun accept(position: Int) {
        // Reveals the no-network overlay; tapping it calls loadData again via the listener set in
        // bindListeners.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    override fun initView() {
        super.initView()
        view?.findViewById<ViewPager2>(R.id.vpHome)!!.adapter = viewPagerAdapter
        // Keeps two pages on each side of the current one alive.
        view?.findViewById<ViewPager2>(R.id.vpHome)!!.offscreenPageLimit = 2
        tabMediator = TabLayoutMediator(
            view?.findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!,
            view?.findViewById<ViewPager2>(R.id.vpHome)!!
        ) { tab, position ->
            if (position < this@MagicFragment.categories.size){
                // A detached fragment has no context to inflate with, so the tab keeps its default
                // view; positions past categories.size get no custom view either.
                if(context == null) return@TabLayoutMediator
                val categoberBean = this@MagicFragment.categories[position]
                tab.customView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_new_homt_tab_item, null)?.apply {
                        this.findViewById<TextView>(R.id.tvTabItem)?.let {it ->
                            it.text = categoberBean.name
                        }
                        this.tag = position
                        // Tab 0 gets the highlighted look at creation so it matches what
                        // onTabSelected applies to the selected tab.
                        if (position == 0)  {
                            this.findViewById<TextView>(R.id.tvTabItem)?.let {
                                it.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                            }
                            this.findViewById<TextView>(R.id.tvTabItem)?.let {
                                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                            }
                        }
                    }
            }
        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        viewPagerAdapter =
            ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun bindListeners() {
        super.bindListeners()
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.let { it ->
            it.withOnSelectListener(object :
                CategorySelectListener {
                override fun onSelect(position: Int) {
                    // Popup selection index maps directly to the tab at the same index.
                    view?.findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!.selectTab(view?.findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!.getTabAt(position))
                }
            })
        }

        view?.findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs with no custom view have nothing to restyle.
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)?.let {
                        it.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    }
                    customView.findViewById<TextView>(R.id.tvTabItem)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    }
                }
                this@MagicFragment.currentPosition = tab.position
            }

            // Restores the unhighlighted background and black text.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem)?.let {
                        it.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    }
                    customView.findViewById<TextView>(R.id.tvTabItem)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        //无网络
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!.setOnClickListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        //获取分类信息
        presenter.loadCategories(3)
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // With one category the tab strip is hidden.
        if (list.size == 1) {
            view?.findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!.visibility = View.GONE
        }
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.GONE
        //找到默认分类若viewpager指定到默认分类
        var defPosition = 0
        // The first category with defaultShow wins; for flags [false, true, true] defPosition
        // becomes 1, and with none set it stays 0.
        for (i in list.indices) {
            if (list[i].defaultShow) {
                defPosition = i
                break
            }
        }
        this.categories.clear()
        this.categories.addAll(list)
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(list)
        // Detaching before the adapter changes and attaching afterwards lets the mediator rebuild
        // all tabs from the new categories.
        tabMediator.detach()
        for (categoryBean in list) {
            fragments.add(MagicItemFragment(categoryBean))
        }
        viewPagerAdapter.setFragments(fragments)
            .notifyDataSetChanged()
        tabMediator.attach()
        //设置默认分类
        view?.findViewById<ViewPager2>(R.id.vpHome)?.let {
            // Posting defers the jump until after the adapter update is processed; false switches
            // without a scroll animation.
            it.post {
                view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(
                    defPosition,
                    false
                )
            }
        }
    }
}
