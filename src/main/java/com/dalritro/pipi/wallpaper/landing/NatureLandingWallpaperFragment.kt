/*
 * Shows wallpaper categories as tabs, each backed by a NatureLandingItemFragment built by both
 * createFragment and createSelectedFragment. reloadData asks the presenter for categories, and the
 * result comes back through showCategories. showCategories hands the list to updateCategories,
 * then hides the more-options icon or the whole tab strip depending on how many categories there
 * are. Each in-range tab gets a custom view showing the category name; selecting or unselecting a
 * tab toggles its indicator image and title colour. setupViewPager adds a header title and a VIP
 * image that is shown only to users who are not qualified and fires an event dispatch plus
 * tracking on click.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

import unnamed.AppUserManager
import unnamed.CategoryListView
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.Strings

class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryListView {
    /**
     * Created lazily on first use, with this fragment passed in as the CategoryListView.
     */
    private val presenter: HomePresenter by lazy { HomePresenter(this) }

    override fun createFragment(categoryBean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(categoryBean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout_nature
    }

    override fun reloadData() {
        presenter.loadCategories(4)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions beyond the current list keep the default tab view; with 3 categories, position
        // 3 is skipped.
        if (position < categories.size) {
            val tabLayout = LayoutInflater.from(activity?.applicationContext)
                .inflate(R.layout.layout_homt_tab_item, null)
            val category = categories[position].name
            val tvTabTitle = tabLayout.findViewById<TextView>(R.id.tvTabItem)
            tvTabTitle.text = category;
            tabLayout.tag = position
            tab.customView = tabLayout;
        }
    }

    override fun onTabSelectedView(tab: TabLayout.Tab) {
        // Only tabs that received a custom view in onConfigureTab are restyled; the rest are left
        // untouched.
        tab.customView?.let {
            it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    activity?.applicationContext!!,
                    R.color.text_color_sel_home_tab
                )
            )
        }
    }

    override fun onTabUnselectedView(tab: TabLayout.Tab) {
        tab.customView?.let {
            // INVISIBLE rather than GONE keeps the image's space, so the tab does not change width
            // when selection moves.
            it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    activity?.applicationContext!!,
                    R.color.text_color_no_sel_home_tab
                )
            )
        }
    }

    /**
     * Every position leads to the no-network state; the argument is not read.
     */
    override fun accept(position: Int) {
        showNoNet()
    }

    override fun createSelectedFragment(category: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(category)
    }

    override fun setupViewPager() {
        // The base setup runs first, and the header views are configured after it.
        super.setupViewPager()
        requireView().findViewById<TextView>(R.id.tabNatureTitle).text =
            Strings.decrypt("")
        // GONE removes the VIP image from layout for qualified users; everyone else sees it.
        requireView().findViewById<ImageView>(R.id.tabNatureVip).visibility =
            if (AppUserManager.isQualifiedUser()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setOnClickListener {

            // A click first dispatches an EventHelper with fromPage set, then records a tracking
            // event.
            EventDispatcher2.dispatch(
                requireContext(),
                EventHelper().apply {
                    fromPage = Strings.decrypt("")
                }
            )
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.copy(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
        }
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        updateCategories(categories)
        // These checks read the fragment's categories property after updateCategories, not the
        // parameter. With 4 or fewer the icon is hidden; with 5 or more, this method leaves it as
        // it was.
        if (this@NatureLandingWallpaperFragment.categories.size <= 4) {
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
        // With exactly one category the tab strip is hidden too. An empty list hides only the icon
        // and leaves the strip visible.
        if (this@NatureLandingWallpaperFragment.categories.size == 1) {
            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    /**
     * 页面被回收
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
