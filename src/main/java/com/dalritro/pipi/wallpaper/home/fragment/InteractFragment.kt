/*
 * Hosts a tabbed category screen in which each category loaded by HomePresenter gets a tab and a
 * ViewPager2 page. initAdapter creates the pager adapter and setupViewPager binds it and builds
 * the TabLayoutMediator, so both lateinit fields are set before showCategories uses them. Until
 * then, reading either field throws UninitializedPropertyAccessException. showCategories fills the
 * categories and fragments lists and attaches the mediator, which calls configureTab for each tab.
 * The tab listener then restyles tabs, refreshes the selected page and reports category clicks,
 * while accept shows a retry view that calls loadCategories again.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.nature.NatureGravityWallpaperFragment
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment

import kotlinx.android.synthetic.main.layout_fragment_interact.*

import unnamed.CategoryListView
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class InteractFragment : BaseFragment(),CategoryListView {

    /**
     * Set to the position of the most recently selected tab by onTabSelected.
     */
    var selectedTabPosition = 0
    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * showCategories adds to this list and to fragments in pairs, one category bean with one page
     * fragment.
     */
    private var categories: MutableList<CategoryBean> = ArrayList()
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Built when the fragment object is constructed and given this fragment as its
     * CategoryListView.
     */
    private var homePresenter = HomePresenter(this)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun reportPageView(position: Int) {
        EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // Each side of the current page keeps up to two neighbouring pages alive, so switching to
        // a nearby tab does not recreate its fragment.
        vpHome.adapter=pagerAdapter
        vpHome.offscreenPageLimit=2
        // The mediator does nothing until attach is called in showCategories, and it then calls
        // configureTab for each tab.
        tabLayoutMediator= TabLayoutMediator(tbHome, vpHome) { tab, position ->
            configureTab(tab, position)
        }
    }

    override fun initAdapter() {
        super.initAdapter()
        // Must run before setupViewPager, which reads pagerAdapter.
        pagerAdapter= ViewPagerFragmentAdapter(this)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions without a category bean keep the default tab, and nothing is drawn while the
        // fragment has no context.
        if (position < categories.size) {
            context?.let {
                val inflater = LayoutInflater.from(it)
                val customView = inflater.inflate(R.layout.tab_item_common, null)
                // A null category name shows an empty label.
                val tabName = categories[position].name ?: ""
                customView.findViewById<TextView>(R.id.tvTabItem).text = tabName
                customView.tag = position
                tab.customView = customView
                // The first tab starts out selected
                if (position==0){
                    // The selected style applied here matches the one applied in onTabSelected.
                    customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility=View.VISIBLE
                }
            }
        }
    }

    override fun trackCategoryClick(){
        // Events are sent only while the MainActivity state equals 1.
        if (MainActivity.stateAccess.getState()!=1)return
        var position=tbHome.selectedTabPosition
        // Skips tracking when the tab position has no matching category.
        if (position>=categories.size||categories.size==0)return
        var bean=categories[position]
        EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), null, Strings.decrypt(""), bean.name.toString()))
    }

    override fun refreshSelectedFragment(){
        try {
            var position=tbHome.selectedTabPosition
            // Only BaseFragment pages are refreshed, and any exception from the lookup or refresh
            // is swallowed.
            if (position>=fragments.size)return
            var fragment=fragments[position]
            if (fragment is BaseFragment){
                fragment.refreshAdapter()
            }
        }catch (e:Exception){
            // ignored
        }
    }

    override fun initListeners() {
        super.initListeners()
        imgAdd.setOnClickListener {
            onAddClick(it)
        }
        tbHome.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as positions configureTab skipped, get no
                // styling or tracking.
                if (tab.customView==null)return
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility=View.VISIBLE
                }
                // The position is stored before the refresh and tracking calls, both of which read
                // the tab layout's own selected position.
                selectedTabPosition=tab.position
                 refreshSelectedFragment()
                trackCategoryClick()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView==null)return
                tab.customView?.let {
                    // INVISIBLE hides the indicator but keeps its space, so tab widths do not
                    // change when the selection moves.
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(Strings.decrypt("")))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility=View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


        clNoNetRoot.setOnClickListener {
            onNoNetClick(it)
        }
        flSearch.setOnClickListener {
            onSearchClick(it)
        }
    }
    private fun onAddClick(view: View) {
        EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
        val context = requireContext()
        DialogHelper.Builder(context).asCustom(MakeWallpaperDialog(requireActivity())).show()
    }
    private fun onSearchClick(view: View) {
            EventTracker3.track(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
            startActivity(Intent(requireContext(),SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    fun onNoNetClick(view: View) {
        // Retries the same category request that first failed.
        loadCategories()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact
    }
    override fun loadCategories() {
        // The results arrive through showCategories, and accept shows the no-network view.
        homePresenter.loadCategories(10)
    }

    override fun accept(level: Int) {
        // The level argument is ignored, and any call shows the retry view.
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility=View.GONE
        // Empties the category list before this load's beans are added.
        categories.clear()
        // Only supported wallpaper types get a tab, each with its own list fragment
        for (bean in list){
            // For a list with types 3, 7 and 10, two tabs result, a MagicItemFragment page then an
            // InteractSelectionFragment page, and the type 7 bean is dropped.
            when (bean.wallpaperType){
               10-> {
                  categories.add(bean)
                  fragments.add(InteractSelectionFragment())
               }
                3->{
                    categories.add(bean)
                    fragments.add(MagicItemFragment())
                }
                2-> {
                    categories.add(bean)
                    fragments.add(NatureGravityWallpaperFragment())
                }
                4 -> {
                    categories.add(bean)
                    fragments.add(LandingItemFragment())
                }
                6->{
                    categories.add(bean)
                    fragments.add(TouchWallpaperListFragment())
                }
            }
        }
        // The adapter receives the fragment list before the mediator attaches, so the mediator can
        // read its item count.
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        // The mediator builds one tab per adapter page and calls configureTab for each one.
        tabLayoutMediator.attach()
    }

}
