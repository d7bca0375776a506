/*
 * Shows wallpaper categories as tabs, each page being a LandingItemFragment built for one
 * CategoryBean. loadData asks HomePresenter for categories, and the presenter is given this
 * fragment as its CategoryListView. showCategories passes the list to the base class through
 * updateCategories, and hides the more-options icon when the list is short. onConfigureTab builds
 * each tab's custom view and styles the first tab as selected. onTabSelectedView and
 * onTabUnselectedView then swap the text view between the two background and color styles.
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
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import java.util.ArrayList

import unnamed.CategoryListView

class LandingWallpaperFragment : BaseTabFragment(), CategoryListView {

    /**
     * Lazy, so the presenter is only created when first used in loadData, and it receives this
     * fragment as the view it reports to.
     */
    private val homePresenter by lazy { HomePresenter(this) }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        updateCategories(categories)
        // With 4 or fewer categories the icon is hidden, and with 5 or more it is left as it is;
        // requireView means this must run while the fragment has a view.
        if (categories.size <= 4) {
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position past the end of categories leaves the tab without a custom view, so the style
        // methods below skip it.
        if (position < categories.size) {
            val categoryName = categories[position].name
            // Inflated with a null parent, so layout attributes on the item's root are not applied
            // against a container.
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)

            customView?.apply {
                findViewById<TextView>(R.id.tvTabItem)?.text = categoryName
                tag = position

                if (position == 0) { // 如果是第一个 Tab，设置选中状态
                    // Uses the same drawable and color as onTabSelectedView, so the first tab's
                    // starting look matches a later selection.
                    findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
            }

            tab.customView = customView
        }
    }

    override fun onTabSelectedView(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Reverses onTabSelectedView; the text view is looked up again on each call instead of being
     * cached.
     */
    override fun onTabUnselectedView(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }

    override fun loadData() {
        homePresenter.loadCategories(4)
    }

    override fun createFragment(categoryBean: CategoryBean): BaseFragment {
        return LandingItemFragment(categoryBean)
    }

    /**
     * Builds the page the same way as createFragment, so selected and unselected pages do not
     * differ.
     */
    override fun createSelectedFragment(selectedCategoryBean: CategoryBean): BaseFragment {
        return LandingItemFragment(selectedCategoryBean)
    }

    override fun getLayoutId(): Int = R.layout.fragment_landing_layout

    /**
     * tabIndex is ignored, and every error reported here shows the same no-network state.
     */
    override fun accept(tabIndex: Int) {
        showNoNet()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
