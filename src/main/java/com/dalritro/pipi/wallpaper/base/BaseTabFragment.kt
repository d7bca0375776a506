/*
 * Base fragment for a tabbed pager of category pages. Subclasses supply the tab styling and one
 * fragment per CategoryBean, and this class connects a TabLayout, a ViewPager2 and a category
 * pop-up list. updateCategories refills the shared fragments list, rebuilds the tabs through the
 * mediator and jumps to the default category. showNoNet shows an overlay that reloads the data
 * when tapped. The lazy mediator looks up views with requireView on first use, so it must not be
 * touched before the fragment's view exists.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.CategorySelectListener

abstract class BaseTabFragment : BaseFragment() {


    /**
     * Index of the last tab selected that has a custom view; the more-options icon opens the
     * pop-up at this position.
     */
    var selectedPosition = 0

    /**
     * updateCategories clears and refills this list, then passes it to the adapter again.
     */
    var fragments = mutableListOf<Fragment>()

    var categories = arrayListOf<CategoryBean>()
    val viewPagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
    /**
     * Built on first access from the current view's TabLayout and ViewPager2, so using it before
     * the view exists throws from requireView; each tab is styled through onConfigureTab.
     */
    val tabMediator by lazy {

        val mConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            onConfigureTab(
                tab,
                position
            )
        }


        TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions),
            requireView().findViewById<ViewPager2>(R.id.baseTabViewPager),
            mConfigurationStrategy
        )
    }

    abstract fun onConfigureTab(tab: TabLayout.Tab, position: Int)

    override fun setupViewPager() {
        super.setupViewPager()
        requireView().findViewById<ViewPager2>(R.id.baseTabViewPager).adapter = viewPagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby category fragments are
        // not recreated on every swipe.
        requireView().findViewById<ViewPager2>(R.id.baseTabViewPager).offscreenPageLimit = 2

    }

    fun updateCategories(list: ArrayList<CategoryBean>) {
        // Example: if only index 2 has defaultShow, defaultPosition is 2; if none has it,
        // indexOfFirst gives -1 and the first tab is used.
        var defaultPosition =
            list.indexOfFirst { it.defaultShow }
        if (defaultPosition < 0) defaultPosition = 0

        categories.clear()
        categories.addAll(list)
        view?.findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)?.setTabs(categories)
        // Detached before the fragments change and attached again after notifyDataSetChanged, so
        // the mediator rebuilds the tabs for the new page count.
        tabMediator.detach()


        // The default tab gets its own fragment variant
        fragments.clear()
        // With defaultPosition 2, fragment 2 comes from createSelectedFragment and all others come
        // from createFragment; an empty list leaves no pages.
        categories.forEachIndexed { index, bean ->
            if (index == defaultPosition) fragments.add(createSelectedFragment(bean))
            else fragments.add(createFragment(bean))
        }
        viewPagerAdapter.setFragments(fragments).notifyDataSetChanged()

        tabMediator.attach()

        // Switch to the default tab once the pager has been updated
        view?.findViewById<ViewPager2>(R.id.baseTabViewPager)?.post {
            // Posted so the jump runs after the pager has handled the data change; false switches
            // pages without a smooth-scroll animation.
            view?.findViewById<ViewPager2>(R.id.baseTabViewPager)
                ?.setCurrentItem(defaultPosition, false)
        }

        // Hides the no-network overlay after new categories arrive; unlike the lookups above,
        // requireView throws if the view is gone.
        requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility = View.GONE
    }

    fun showNoNet() {
        requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility = View.VISIBLE
    }

    override fun bindListeners() {
        super.bindListeners()
        requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon)
            .setOnClickListener {
                // The pop-up receives the current tab index before it is made visible.
                requireView().findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)
                    .withPosition(selectedPosition).visibility = View.VISIBLE
            }
        view?.findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)?.withOnSelectListener(
            object : CategorySelectListener {
                override fun onSelect(position: Int) {
                    // Selecting the tab in the TabLayout also moves the attached pager; getTabAt
                    // returns null for a position outside the tab range.
                    requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions)
                        .selectTab(
                            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions)
                                .getTabAt(position)
                        )
                }

            })

        requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Tabs without a custom view skip the subclass hooks.
                    if (tab.customView == null) return
                    onTabUnselectedView(tab)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab without a custom view also leaves selectedPosition unchanged.
                    if (tab.customView == null) return
                    onTabSelectedView(tab)
                    selectedPosition = tab.position
                }

            })
        // Tapping the no-network overlay retries through reloadData.
        requireView().findViewById<View>(R.id.baseTabNoNetRoot).setOnClickListener {
            reloadData()
        }

    }

    abstract fun onTabSelectedView(tab: TabLayout.Tab)

    abstract fun onTabUnselectedView(tab: TabLayout.Tab)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used only for the tab at the default position in updateCategories.
     */
    abstract fun createSelectedFragment(bean: CategoryBean): BaseFragment

    abstract fun createFragment(bean: CategoryBean): BaseFragment

}
