/*
 * Runs a home screen with two pages, each a HomeFragment with list type 0 or 1, in a ViewPager2
 * linked to a tab strip whose tabs use inflated custom views. initData builds the fragment list
 * and the pager adapter, and initView then attaches that adapter and the TabLayoutMediator, so
 * initData has to run first. The tab listener restyles tab text and forwards visibility callbacks
 * to the child page. Views are fetched through an id-keyed cache that onDestroyView empties.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class MainFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }

    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Indexed by tab position inside the mediator callback; a tab whose position is outside this
     * list gets no custom view.
     */
    private var tabTitles = arrayListOf(
        Strings.decrypt(""),
        Strings.decrypt(""),
    )

    /**
     * Filled in initData; the index of each fragment matches its pager page and tab position,
     * which getCurrentFragment and onTabUnselected both rely on.
     */
    private val fragments = mutableListOf<Fragment>()


    /**
     * With no tab selected, selectedTabPosition is -1, so the size check passes but fragments[-1]
     * throws and the catch returns null; a page that is not a BaseFragment also gives null through
     * the safe cast.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val position = (findViewCached(R.id.tbHome) as MinAbleTabLayout).selectedTabPosition
            if (position >= fragments.size) return null
            fragments[position] as? BaseFragment
        } catch (e: Exception) {
            null
        }

    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        (findViewCached(R.id.vpHome) as ViewPager2).adapter = pagerAdapter
        (findViewCached(R.id.vpHome) as ViewPager2).offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(
                findViewCached(R.id.tbHome) as MinAbleTabLayout, findViewCached(R.id.vpHome) as ViewPager2
        ) { tab, position ->
            if (position >= tabTitles.size || context == null) return@TabLayoutMediator
            val tabView = LayoutInflater.from(context!!).inflate(R.layout.tab_item_main, null)
            val tabText = tabView.findViewById<TextView>(R.id.tvTabItem)
            val tabValue = tabTitles[position]
            tabText.text = tabValue
            tabView.tag = position
            tab.customView = tabView

            // The mediator does not fire onTabSelected for the first tab, so position 0 gets the
            // selected style here, using the same values as onTabSelected.
            if (position == 0) {
                tabText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tabText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bg_common_button
                    )
                )
                tabText.textSize = 22F
            } else {
                tabText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tabText.setTextColor(Color.parseColor(Strings.decrypt("")))
                tabText.textSize = 18F
            }

        }
        tabLayoutMediator.attach()
    }

    override fun initData() {
        super.initData()
        // resetToHome treats fragments[0] as the list-type-0 page.
        fragments.add(HomeFragment().withListType(0))
        fragments.add(HomeFragment().withListType(1))
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)

    }


    /**
     * Forwards only when MainActivity reports tab index 0; otherwise the child page is not
     * notified.
     */
    override fun onFragmentVisible() {
        if (MainActivity.stateAccess.getCurrentTabIndex() != 0) return
        getCurrentFragment()?.onFragmentVisible()

    }

    override fun onFragmentInvisible() {
        getCurrentFragment()?.onFragmentInvisible()
    }

    override fun initListener() {
        super.initListener()
        (findViewCached(R.id.imgAdd) as ImageView).setOnClickListener {
            DialogHelper.Builder(requireContext())
                .withDialog(MakeWallpaperDialog(requireActivity()))
                .show()
        }

        (findViewCached(R.id.tbHome) as MinAbleTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    // Stored in the companion object, so the value is shared by every instance of
                    // this class.
                    currentTab = tab.position
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem).typeface =
                            Typeface.defaultFromStyle(Typeface.BOLD)
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.bg_common_button
                                )
                            )
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 22F
                    }
                    // Runs after the restyle and goes through the same MainActivity check before
                    // it notifies the child page under the selected tab.
                    onFragmentVisible()

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    (fragments.getOrNull(tab.position) as? BaseFragment)?.onFragmentInvisible()
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem).typeface =
                            Typeface.defaultFromStyle(Typeface.NORMAL)
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(Strings.decrypt("")))
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 18F
                    }
                }

                // Reselecting a tab leaves the styling and the child page as they are.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

            })
        (findViewCached(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener { reloadData() }
        (findViewCached(R.id.flSearch) as FrameLayout).setOnClickListener {
            // The event is recorded before the search screen opens.
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildEventParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))

            // Must follow startActivity so that the custom enter and exit animations apply to this
            // transition.
            requireActivity().overridePendingTransition(
                R.anim.activity_enter, R.anim.activity_exit
            )
        }
    }


    /**
     * Jumps straight to page 0 without smooth scrolling. fragments[0] throws if initData has not
     * filled the list yet.
     */
    fun resetToHome() {
        (findViewCached(R.id.vpHome) as ViewPager2).setCurrentItem(0, false)
        val homeFragment = fragments[0] as HomeFragment?

        homeFragment?.let {
            // The category selection runs only when the first page really has list type 0.
            if (it.listType == 0) it.selectCategoryByName()
        }

    }

    companion object {
        var currentTab = 0
    }

    /**
     * Emptying the cache here stops views from the destroyed hierarchy from being returned after
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up by id and caches it once found
    override fun findViewCached(id: Int): View? {
        // If the root view is null or the id is not found, the non-local return exits before
        // getOrPut stores anything, so later calls try the lookup again instead of caching a miss.
        return viewCache.getOrPut(id) {
            viewCache.get(id) ?: view?.findViewById(id) ?: return null
        }
    }


    /**
     * Keyed by view id and holds only views that were found; cleared in onDestroyView.
     */
    val viewCache = mutableMapOf<Int, View>()

}
