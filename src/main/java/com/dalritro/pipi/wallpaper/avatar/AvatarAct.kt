/*
 * Shows the avatar categories as tabs over a pager. BaseActivity's first load calls loadData(),
 * which asks HomePresenter for the avatar categories. showCategories(), the CategoryListView
 * callback, then builds one AvatarListFragment per category and binds the pager and the tab
 * mediator to that list. The back image closes the page.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.AvatarDownloader
import unnamed.CategoryListView

/** The avatar page: a tab of avatars for each avatar category; the avatars download through one [AvatarDownloader]. */
class AvatarAct : BaseActivity(), CategoryListView {

    private val presenter = HomePresenter(this)
    private val downloader = AvatarDownloader()

    override fun getLayoutId(): Int = R.layout.activity_avatar

    override fun initListener() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    override fun loadData() = presenter.loadCategories(HomePresenter.AVATAR)

    override fun showCategories(list: ArrayList<CategoryBean>) {
        val fragments = list.map { category ->
            AvatarListFragment().apply {
                setCategory(category)
                // Every fragment gets this same AvatarDownloader instance rather than one each.
                setCallback(downloader)
            } as Fragment
        }.toMutableList()
        val pager = findViewById<ViewPager2>(R.id.vpAvatar)
        pager.adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        // Tab titles read list by position, so the fragments must keep the list's order, which map
        // does.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tbAvatar), pager) { tab, i -> tab.text = list[i].name }.attach()
    }

    override fun accept(level: Int) {}
}
