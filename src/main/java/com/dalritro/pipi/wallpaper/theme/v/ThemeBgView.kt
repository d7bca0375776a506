/*
 * Builds a two-tab header that pairs a MinAbleTabLayout with a ViewPager2 holding two
 * ThemeBgItemFragment pages for the same ThemeBean. Setup starts in init through the inherited
 * execute. Tabs use custom views: the selected tab gets a dark rounded background and the others a
 * transparent one. Each page's selection callback resets the other page's selection before passing
 * the chosen ThemeWallpaperBean to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeBgItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean

import unnamed.BaseHeaderView
import unnamed.Callback2
import unnamed.StringDecoder

/**
 *  @name：ThemeBgView
 */
class ThemeBgView(
    var activity: AppCompatActivity,
    var view: View,
    var bean: ThemeBean,
    var callback: Callback2<ThemeWallpaperBean>
) : BaseHeaderView() {

    /**
     * Each page's callback uses these fields to reach the other page. Both stay null until the
     * create methods run.
     */
    var firstFragment: ThemeBgItemFragment? = null
    var secondFragment: ThemeBgItemFragment? = null

    /**
     * Tab titles in page order. The tab configuration only builds a custom view for a position
     * below this list's size.
     */
    var tabTitles: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * Gets its fragment list in initData and is set on the ViewPager2 in initViews.
     */
    var adapter = ViewPagerFragmentAdapter(activity)
    private val fragments by lazy { arrayListOf<Fragment>() }

    // Runs the base view's setup once all properties are initialized
    init {
        execute()
    }

    override fun initViews() {
        view.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With swiping turned off, pages change only through the tabs.
        view.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        // For each position the mediator inflates tab_theme_bg, sets the title, tags the view with
        // its index and installs it as the tab's custom view. The if wraps this work and has an
        // empty body.
        TabLayoutMediator(
            view.findViewById<MinAbleTabLayout>(R.id.tabLayout),
            view.findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabTitles.size && activity?.let { context ->
                    val customView = LayoutInflater.from(context).inflate(R.layout.tab_theme_bg, null)
                    val tvTab: TextView = customView.findViewById(R.id.tvTabItem)
                    tvTab.text = tabTitles[position]
                    customView.tag = position
                    // Position 0 gets the selected look up front, because it is the tab shown
                    // first.
                    if (position == 0) {
                        tvTab.setBackgroundResource(R.drawable.bg_201d16_c12)
                        tvTab.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    // 这里可以设置Tab的自定义视图
                    tab.customView = customView
                } != null
            ) {}
        }.attach()
    }

    override fun initData() {
        // The add order has to match tabTitles and the setPosition values: the first fragment at
        // index 0, the second at index 1.
        fragments.add(createFirstFragment())
        fragments.add(createSecondFragment())
        adapter.setFragments(fragments)
    }

    override fun onDestroy() {

    }

    override fun addTabListeners() {
        view.findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only tabs with a custom view are restyled; any other tab is ignored.
                if (tab.customView == null) {
                    return
                }
                // Selected style: dark rounded background with the selected text color.
                // onTabUnselected swaps in the transparent background and the other color.
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_transparent)
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    private fun createFirstFragment(): Fragment{
        // Created once and then reused, so repeated calls return the same fragment with the same
        // callback.
        if (firstFragment == null) {
            firstFragment = ThemeBgItemFragment()
            firstFragment?.setPosition(0)
            firstFragment?.setBean(bean)
            // A pick on the first page resets the second page's selection and then forwards the
            // pick. If secondFragment is still null, only the forward happens.
            firstFragment?.setCallback(object :Callback2<ThemeWallpaperBean>{
                override fun call(param: ThemeWallpaperBean) {
                    secondFragment?.resetSelection()
                    callback.call(param)
                }

            })
        }
        // The assertion holds because the branch above has assigned the field.
        return firstFragment!!
    }

    private fun createSecondFragment(): Fragment{
        if (secondFragment == null) {
            secondFragment = ThemeBgItemFragment()
            secondFragment?.setPosition(1)
            secondFragment?.setBean(bean)
            // Mirrors the first page's callback: it resets the first page's selection, then
            // forwards the pick.
            secondFragment?.setCallback(object :Callback2<ThemeWallpaperBean>{
                override fun call(param: ThemeWallpaperBean) {
                    firstFragment?.resetSelection()
                    callback.call(param)
                }
            })
        }
        return secondFragment!!
    }
}
