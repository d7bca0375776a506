/*
 * setupPager(), one of BaseActivity's view hooks, binds the still-empty adapter and the tab
 * mediator before the first load. The first load then calls loadCategories() through loadData().
 * setCategories() fills the shared categories list, so the mediator's titles, the pop layout and
 * the pages all come from one list. The 'more' icon opens CategoryPopLayout at the current page,
 * and a pick there selects the matching tab.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.CategorySelectListener

/**
 * A screen of category tabs over a pager (the activity form of BaseTabFragment): loadCategories() fetches them,
 * setCategories() builds one page per category.
 */
abstract class BaseTabActivity : BaseActivity() {

    /**
     * Filled in place by setCategories(), so the mediator's title lambda and getCategoryList() see
     * the new entries without being rebound.
     */
    private val categories = arrayListOf<CategoryBean>()
    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Both views are looked up on every access rather than kept.
     */
    private val tabOptions get() = findViewById<MinAbleTabLayout>(R.id.baseTabOptions)
    private val viewPager get() = findViewById<ViewPager2>(R.id.baseTabViewPager)

    /** The page shown first; the other categories get createListFragment(). */
    abstract fun createItemFragment(categoryBean: CategoryBean): BaseFragment
    abstract fun createListFragment(categoryBean: CategoryBean): BaseFragment
    open fun onPageChanged(position: Int) {}
    open fun loadCategories() {}

    override fun loadData() {
        super.loadData()
        loadCategories()
    }

    override fun setupPager() {
        super.setupPager()
        viewPager.adapter = pagerAdapter
        // Titles read categories by position, so the pager's page count and this list must match.
        TabLayoutMediator(tabOptions, viewPager) { tab, position ->
            tab.text = categories[position].name
        }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
    }

    override fun bindListeners() {
        super.bindListeners()
        val moreLayout = findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)
        findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).setOnClickListener {
            // withPosition receives the current page index before the layout is made visible.
            moreLayout.withPosition(viewPager.currentItem).visibility = View.VISIBLE
        }
        moreLayout.withOnSelectListener(object : CategorySelectListener {
            override fun onSelect(position: Int) {
                // A pick in the pop layout goes through the tab, and the attached mediator then
                // moves the pager to the matching page.
                tabOptions.selectTab(tabOptions.getTabAt(position))
            }
        })
    }

    fun getCategoryList(): ArrayList<CategoryBean> = categories

    fun setCategories(list: ArrayList<CategoryBean>) {
        // This is the first category flagged defaultShow. If none is flagged, indexOfFirst gives
        // -1 and coerceAtLeast raises it to 0. For flags false, true, true the default is 1.
        val defaultPosition = list.indexOfFirst { it.defaultShow }.coerceAtLeast(0)
        categories.clear()
        categories.addAll(list)
        findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout).setTabs(categories)
        // Only the default page gets createItemFragment(). With three categories and a default of
        // 1, the pages are list, item, list.
        pagerAdapter.setFragments(categories.mapIndexed { index, bean ->
            if (index == defaultPosition) createItemFragment(bean) else createListFragment(bean)
        }.toMutableList()).notifyDataSetChanged()
        // Passing false jumps straight to the default page without the scroll animation.
        viewPager.setCurrentItem(defaultPosition, false)
        refreshTabs()
    }

    /** Marks the tab of the current page as selected. */
    fun refreshTabs() {
        // After the loop only the tab view at currentItem is selected, and every other tab view is
        // cleared.
        for (i in 0 until tabOptions.tabCount) {
            tabOptions.getTabAt(i)?.view?.isSelected = i == viewPager.currentItem
        }
    }
}
