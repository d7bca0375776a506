/*
 * Shows one theme's content as three pages in a ViewPager2, with a TabLayout strip above it.
 * readIntentData takes a ThemeBean from the launching intent and builds the tab titles from the
 * bean's list sizes. initView installs the pager adapter and creates the tab mediator.
 * setupFragments gives the same bean to three fragments and only then attaches the mediator, so
 * initView must run first. A selection listener recolours each custom tab's text and shows or
 * hides its underline, and returning from request code 100 posts a PageSwitchEvent on the default
 * EventBus.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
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
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import unnamed.PageSwitchEvent
import unnamed.Strings

class ThemeSetAct : BaseActivity() {

    /**
     * Assigned only in initView; calling attach in setupFragments before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabMediator: TabLayoutMediator

    private var theme: ThemeBean? = null
    private val fragments = mutableListOf<Fragment>()
    /**
     * Starts with three entries so the mediator's position check still passes for every page when
     * readIntentData fails before rebuilding the list.
     */
    private val tabTitles = mutableListOf<String>(Strings.decode(""), Strings.decode(""), Strings.decode(""))

    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }

    override fun getLayoutId() = R.layout.activity_theme_set

    override fun isFullScreen() = false

    override fun readIntentData() {
        super.readIntentData()
        try {
            // A missing extra makes the cast of null fail; the empty catch then leaves theme null
            // and the initial titles in place.
            theme =
                intent.getSerializableExtra(ThemeDetailAct.beanExtraKey)
                        as ThemeBean
            tabTitles.clear()
            // Each title is a list size followed by a decoded suffix, e.g. five wps entries give
            // "5" plus the suffix; a null list falls back to decoded text.
            tabTitles.add("${theme?.wps?.size ?: Strings.decode("")}${Strings.decode("")}")
            tabTitles.add("${theme?.apps?.size ?: Strings.decode("")}${Strings.decode("")}")
            tabTitles.add("${theme?.widgets?.size ?: Strings.decode("")}${Strings.decode("")}")
        } catch (e: Exception) {
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = theme?.themeTitle ?: Strings.decode("")
        findViewById<ViewPager2>(R.id.vpThemeSet).adapter = adapter
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never rebuilds a fragment.
        findViewById<ViewPager2>(R.id.vpThemeSet).offscreenPageLimit = 3
        tabMediator =
            TabLayoutMediator(
                findViewById(R.id.tbThemeSet),
                findViewById<ViewPager2>(R.id.vpThemeSet)
            ) { tab, position ->
                if (position < tabTitles.size) {
                    // Tabs for positions beyond tabTitles get no custom view, and the selection
                    // listener skips them.
                    val customView = LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
                    customView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                    customView.tag = position
                    tab.customView = customView
                    // The first tab starts out selected
                    if (position == 0) {
                        customView.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(Strings.decode("")))
                        customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                    }
                }
            }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have nothing to recolour.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun setupFragments() {
        super.setupFragments()
        // All three fragments share the same bean reference, which is null if the intent could not
        // be read.
        fragments.add(ThemeSetImgWallpaperItemFragment().also { it.theme = getThemeBean() })
        fragments.add(ThemeSetIconItemFragment().also { it.themeBean = getThemeBean() })
        fragments.add(ThemeSetWidgetItemFragment().also { it.theme = getThemeBean() })
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        // Attaching after the adapter is filled makes the mediator build one tab per fragment and
        // run the title callback above.
        tabMediator.attach()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.let {
            EventTracker3.track(
                Strings.decode(""),
                it.buildParams(Strings.decode(""), Strings.decode(""), action = Strings.decode(""))
            )
        }
    }

    /**
     * Only replaces the field; titles and fragments already built keep the previous bean.
     */
    fun setTheme(bean: ThemeBean?) {
        theme = bean
    }

    fun getThemeBean(): ThemeBean? {
        return theme
    }

    @JvmName("getPagerAdapter")
    fun getAdapter(): ViewPagerFragmentAdapter {
        return adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 triggers the event; resultCode and data are not checked.
        if (requestCode == 100) {
            EventBus.getDefault().post(PageSwitchEvent())
        }
    }
}
