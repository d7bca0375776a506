/*
 * Shows the apps and widgets of one theme as two swipeable tabs, each titled with its item count.
 * The theme arrives as a serializable intent extra and is stored in themeBean, which builds the
 * tab titles and is passed to both fragments. initViews must create tabLayoutMediator before
 * setupFragments attaches it, or the lateinit access throws. The tab listener and configureTab
 * restyle each tab's custom view to mark the selected one.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.EventTracker3
import unnamed.Strings

class ThemeDownloadAct : BaseActivity() {
    /**
     * The cast runs before tabTitles.clear(), so a missing or wrong-typed extra throws first and
     * is swallowed. themeBean then stays null and tabTitles keeps its two initial entries.
     */
    override fun parseIntentData() {
        super.parseIntentData()
        try {
            themeBean = intent.getSerializableExtra(ThemeDetailAct.beanExtraKey) as ThemeBean
            tabTitles.clear()
            // Each title is a count followed by a decoded suffix, so a theme with 5 apps gets "5"
            // plus that suffix. A null apps list uses a decoded fallback in place of the count.
            tabTitles.add("${themeBean?.apps?.size ?: Strings.decode("")}${Strings.decode("")}")
            tabTitles.add("${themeBean?.widgets?.size ?: Strings.decode("")}${Strings.decode("")}")
        }catch (e : Exception){

        }
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = themeBean?.themeTitle ?: Strings.decode("")
        findViewById<ViewPager2>(R.id.vpThemeSet).adapter = adapter
        // 当前页两侧各保留 3 个页面
        findViewById<ViewPager2>(R.id.vpThemeSet).offscreenPageLimit = 3
        // The mediator is only built here. Tabs are not created until attach() in setupFragments,
        // after the adapter has its fragments.
        tabLayoutMediator = TabLayoutMediator(
            findViewById(R.id.tbThemeSet),
            findViewById(R.id.vpThemeSet)
        ) { tab, position ->
            configureTab(tab, position)
        }
    }

    override fun setListeners() {
        super.setListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as any position past tabTitles, are left
                // unstyled.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.setVisibility(View.VISIBLE)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.setVisibility(View.GONE)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun setupFragments() {
        super.setupFragments()
        fragments.add(ThemeDownloadIconItemFragment().apply { theme = themeBean })
        // Fragment order must match tabTitles: index 0 pairs with the apps count and index 1 with
        // the widgets count.
        fragments.add(ThemeDownloadWidgetItemFragment().apply { this.themeBean = this@ThemeDownloadAct.themeBean })

        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        tabLayoutMediator.attach()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Sends a tracking event on every start, including each return to this screen.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                action = Strings.decode("")
            )
        )
    }

    /**
     * 配置 tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // tabTitles always holds two entries, matching the two fragments.
        if (position < tabTitles.size) {
            // 加载 Tab 的自定义视图，设置标题、颜色等属性
            val tabView =
                LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
            tabView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
            tabView.tag = position
            tab.customView = tabView
            // Gives the first tab the same look onTabSelected applies, so it appears selected as
            // soon as it is built.
            if (position == 0) {
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                tabView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
        }
    }

    var themeBean: ThemeBean? = null
    lateinit var tabLayoutMediator: TabLayoutMediator
    private var fragments = mutableListOf<Fragment>()
    private var tabTitles = mutableListOf(Strings.decode(""), Strings.decode(""))

    /**
     * Created on first use, so initViews and setupFragments share one adapter instance.
     */
    val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
}
