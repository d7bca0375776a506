/*
 * Shows category tabs whose pages are all MagicItemFragment instances. It fetches the categories
 * through HomePresenter, receives them back in showCategories and hands them to the base tab
 * activity.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListView
import unnamed.Strings

class MagicActivity : BaseTabActivity(), CategoryListView {

    override fun setupTitle() {
        super.setupTitle()
        this.findViewById<TextView>(R.id.tvTitle).text = Strings.decode("")
    }

    /**
     * Lazy, so the presenter is created on the first loadCategories call.
     */
    val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    /**
     * Any page change redraws the tabs.
     */
    override fun onPageChanged(position: Int) {
        refreshTabs()
    }

    override fun createItemFragment(categoryBean: CategoryBean): BaseFragment {
        return MagicItemFragment(categoryBean)
    }

    override fun createListFragment(categoryBean: CategoryBean): BaseFragment {
        return MagicItemFragment(categoryBean)
    }

    override fun loadCategories() {
        homePresenter.loadCategories(3)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2
    }

    override fun accept(level: Int) {}

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        setCategories(categories)

        // With four or fewer categories the more-options icon is hidden; with five or more it
        // keeps the visibility set by the layout.
        if (getCategoryList().size <= 4) {
            this.findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }
}
