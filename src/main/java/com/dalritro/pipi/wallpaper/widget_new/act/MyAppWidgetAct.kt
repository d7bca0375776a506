/*
 * Shows a five-page ViewPager2 with a tab strip: four MyWidgetFragment pages, each given its own
 * widgetCode, and one WidgetCategoryFragment. initAdapterAndMediator builds the adapter over the
 * shared fragments list and a TabLayoutMediator that inflates a custom tab view for each position.
 * populateFragments then fills that list, refreshes the adapter, reattaches the mediator and jumps
 * back to page 0. The tab listener styles the selected tab and reverts the unselected one.
 * pagerAdapter and tabMediator are lateinit, so initAdapterAndMediator must run before setupPager
 * or populateFragments touches them.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment

import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.Strings

class MyAppWidgetAct : BaseActivity() {

    private var selectedTab: Int = 0
    /**
     * One title per page, in the same order as the fragments appended in populateFragments; the
     * mediator and the tab listener both index this array by tab position.
     */
    private val tabTitles = arrayOf(
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
    )
    /**
     * The same list instance is handed to the adapter here and again after populateFragments
     * appends to it.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private lateinit var tabMediator: TabLayoutMediator

    companion object Launcher {
        fun start(c: Context) {
            c.startActivity(Intent(c, MyAppWidgetAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_app_widget_new

    override fun initAdapterAndMediator() {
        pagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)

        // The callback runs for every tab when the mediator attaches. Positions at or past
        // tabTitles.size get no custom view, so with five titles, positions 0 to 4 each get one.
        tabMediator = TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.myWidgetTab),
            findViewById<ViewPager2>(R.id.myWidgetPager)
        ) { tab, position ->
            if (position < tabTitles.size) {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.tab_item_common, null)
                view?.findViewById<TextView>(R.id.tvTabItem)?.text = tabTitles[position]
                view?.tag = position
                // Position 0 is styled as selected when it is inflated, matching what
                // onTabSelected applies, since the pager opens on the first page.
                if (position == 0) {
                    view?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(ContextCompat.getColor(this, R.color.black))
                    view?.run { findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE }
                }
                tab.customView = view
            }
        }
    }

    override fun setupPager() {
        findViewById<ViewPager2>(R.id.myWidgetPager).adapter = pagerAdapter
        // With five pages, keeping up to 5 pages on each side means every fragment is created and
        // kept, so switching tabs does not recreate pages.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit = 5
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            finish()
        }

        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            CourseLauncher.showPushWidgetCourse(this)
        }

        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view skip the restyling through the safe call.
                    tab.customView?.run {
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                this@MyAppWidgetAct,
                                R.color.black
                            )
                        )
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                    selectedTab = tab.position
                    // tabName indexes tabTitles by position, so the tab count must not exceed the
                    // five titles.
                    EventTracker3.track(
                        Strings.decrypt(""),
                        EventTracker3.buildEvent(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            tabName = tabTitles[tab.position]
                        )
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Returns early for tabs whose custom view was never set, which happens for
                    // positions beyond tabTitles.
                    if (tab.customView == null) return
                    tab.customView?.run {
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            Color.parseColor(
                                Strings.decrypt("")
                            )
                        )
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        }
    }

    override fun populateFragments() {
        // Detaching first and attaching after the list change makes the mediator rebuild the tabs
        // from the adapter's new item count.
        tabMediator.detach()
        fragments += MyWidgetFragment().apply {
            widgetCode = Strings.decrypt("")
        }
        fragments += MyWidgetFragment().apply {
            widgetCode = Strings.decrypt("")
        }
        fragments += MyWidgetFragment().apply {
            widgetCode = Strings.decrypt("")
        }
        fragments += MyWidgetFragment().apply {
            widgetCode = Strings.decrypt("")
        }
        fragments += WidgetCategoryFragment().apply {
            categoryCode = Strings.decrypt(""); directLaunch = true
        }

        pagerAdapter.setFragments(fragments).notifyItemRangeChanged(0, fragments.size)
        tabMediator.attach()

        // Posting defers the page change until the pager has processed the new items; passing
        // false jumps without a scroll animation.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            // 切回第一页
            findViewById<ViewPager2>(R.id.myWidgetPager)?.setCurrentItem(0, false)
        }
    }
}
