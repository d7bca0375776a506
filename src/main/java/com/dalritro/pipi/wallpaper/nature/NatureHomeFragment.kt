/*
 * Shows a tabbed pager of category pages. It asks the presenter for the categories of the chosen
 * list style. When they arrive, it builds one NatureHomeItemFragment per category, hands them to
 * the pager adapter and re-attaches the tab mediator, which gives each tab a custom title view
 * with an indicator. Tab selection toggles that indicator, and a network error reveals a retry
 * area. initData has to run before the other setup methods, because the lateinit presenter and
 * adapter it creates are read there.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.CategoryListView

class NatureHomeFragment : BaseFragment(),CategoryListView{

    private val categories = ArrayList<CategoryBean>()
    private val fragments: MutableList<Fragment> = ArrayList()
    var selectedTab = 0
    lateinit var presenter: HomePresenter
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator
    var selectedPosition = 0

    /**
     * Returns this so it can be chained when the fragment is created. The value is used both for
     * the presenter request and as each page's list style.
     */
    fun withSelectedTab(tab: Int): NatureHomeFragment {
        this.selectedTab = tab
        return this
    }

    override fun loadCategories() {
        super.loadCategories()
        presenter.requestCategories(selectedTab)
    }

    override fun setupListeners() {
        super.setupListeners()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabIndicator(tab, true)
                selectedPosition = tab.getPosition()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabIndicator(tab, false)
            }

           override fun onTabReselected(tab: TabLayout.Tab) {
           }
        })

        clNoNetRoot.setOnClickListener {
            loadCategories()
        }
    }

    private fun isFirstTab(): Boolean {
        return selectedTab == 0
    }

/**
 * Picks the first category flagged defaultShow, falling back to index 0. For example, the flags
 * false, true, true give index 1.
 */
override fun showCategories(categories: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        var defaultShowIndex = 0
        for (i in 0 until categories.size) {
            if (categories[i].defaultShow) {
                defaultShowIndex = i
                break
            }
        }
        // Copies the list into the field because the mediator's tab callback reads this.categories
        // by position.
        this.categories.clear()
        this.categories.addAll(categories)
        // 动态添加fragment
        tabMediator.detach()

        fragments.clear()
        for (i in 0 until categories.size) {
            val fragment: BaseFragment = NatureHomeItemFragment().withCategory(categories[i]).withListStyle(selectedTab)
            fragments.add(fragment)
        }

        pagerAdapter.setFragments(fragments).notifyDataSetChanged()

        tabMediator.attach()

        // Posting defers the jump until after the adapter change; false switches pages without
        // animation.
        vpHome?.post(Runnable {
            vpHome?.setCurrentItem(defaultShowIndex, false)
        })
    }


    override fun initData() {
        super.initData()
        presenter = HomePresenter(this as CategoryListView)

        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun setupViewPager() {
        super.setupViewPager()

        vpHome.adapter = pagerAdapter

        // Keeps two pages on each side of the current one alive.
        vpHome.setOffscreenPageLimit(2)

        // Runs for each tab position on attach. Positions beyond the categories list, or a call
        // while context is null, leave the tab without a custom view. Only position 0 starts with
        // its indicator shown.
        tabMediator = TabLayoutMediator(
            tbHome,
            vpHome
        ){ tab, position ->
            if (position < categories.size && context != null) {
                val tabItemView =
                    LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
                val titleView = tabItemView.findViewById<TextView>(R.id.tvTabItem)
                titleView.text = categories[position].name ?: ""
                tabItemView.tag = position
                tab.customView = tabItemView
                updateTabIndicator(tab, position == 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onShowPage() {
        super.onShowPage()
    }

    /**
     * 网络连接错误
     */
    override fun accept(page: Int) {
        // Reveals the retry area, whose click listener calls loadCategories again.
        clNoNetRoot?.visibility = View.VISIBLE
    }

    private fun updateTabIndicator(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs the mediator has not given a custom view are left unchanged.
        val tabItemView = tab.customView ?: return
        val indicatorView = tabItemView.findViewById<View>(R.id.vTabItem)
        indicatorView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
