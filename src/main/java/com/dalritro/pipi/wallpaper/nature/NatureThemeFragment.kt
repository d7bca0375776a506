/*
 * Shows a tabbed page of theme categories: a presenter loads the tab list, and setThemeTabs builds
 * one ThemeItemFragment per tab, hands them to the ViewPager2 adapter and attaches a
 * TabLayoutMediator that inflates a custom label for each tab. Selection styling happens in two
 * places. The mediator gives tab 0 the selected look when tabs are created, and the tab listener
 * restyles later changes and then asks the selected page to refresh. tabBeans and fragments are
 * parallel lists indexed by tab position. While registered, the fragment also takes LoginEvent on
 * the main thread and passes cached or login-supplied records to handlePendingData.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseLauncher
import unnamed.DocumentRecord
import unnamed.EventTracker3
import unnamed.LoginEvent
import unnamed.StringDecoder
import unnamed.ThemePresenter
import unnamed.ThemeView
import unnamed.AppUserManager

class NatureThemeFragment : BaseFragment(), ThemeView {

    /**
     * Kept in the same order as tabBeans, so index i is the page for tab i; reloadSelectedTab
     * looks it up by the selected tab position.
     */
    private var fragments = mutableListOf<Fragment>()

    val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * The first access, in loadData, creates the presenter and attaches this fragment as its
     * ThemeView.
     */
    private val themePresenter by lazy { ThemePresenter().apply { attachView(this@NatureThemeFragment) } }
    private var tabBeans = java.util.ArrayList<ThemeTabBean>()
    /**
     * Lazy because requireView() only works once the view exists; the mediator binding tbTheme to
     * vpTheme is built on first use in setThemeTabs.
     */
    val tabMediator by lazy {
        TabLayoutMediator(
            requireView().findViewById(R.id.tbTheme),
            requireView().findViewById(R.id.vpTheme)
        ) { tab, position ->
            if (position < tabBeans.size && context != null) {
                val tabTxt = tabBeans[position].name
                val wppCustomTabView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_new_homt_tab_item, null)
                wppCustomTabView?.findViewById<TextView>(R.id.tvTabItem)?.text = tabTxt
                // The view's tag records which tab index it belongs to.
                wppCustomTabView?.tag = position
                // Only the first tab gets the selected look at creation; later selection changes
                // are styled by the listener in initListeners.
                if (position == 0) {
                    wppCustomTabView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    wppCustomTabView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
                tab.customView = wppCustomTabView
            }
        }
    }


    override fun getLayoutId() = R.layout.fragment_theme_nature

    override fun initViews() {
        super.initViews()
        // A cached config, if present, is handled before the pager gets its adapter; null skips
        // this step.
        val config = AppUserManager.loadCachedConfig()
        if (config != null) {
            handlePendingData(config)
        }
        requireView().findViewById<ViewPager2>(R.id.vpTheme).adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive, so nearby theme lists are
        // not rebuilt on every swipe.
        requireView().findViewById<ViewPager2>(R.id.vpTheme).offscreenPageLimit = 2
    }

    override fun registerEventBus() {
        super.registerEventBus()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in registerEventBus, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only events reporting a login pass their record on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin()) {
            handlePendingData(event.record)
        }
    }

    /**
     * Replaces both lists in place: a list of three tabs yields three ThemeItemFragments, each
     * holding its own ThemeTabBean. The adapter is then notified and the mediator attached, so
     * tabs are created from the new data.
     */
    override fun setThemeTabs(list: ArrayList<ThemeTabBean>) {
        tabBeans.clear()
        tabBeans.addAll(list)
        fragments.clear()
        tabBeans.forEach {
            fragments.add(ThemeItemFragment().apply {
                tabBean = it
            })
        }
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        // Attached after the adapter has its pages, so the mediator creates one tab for each page.
        tabMediator.attach()
    }

    override fun onPageChanged(position: Int) {

    }


    override fun initListeners() {
        super.initListeners()

        requireView().findViewById<MinAbleTabLayout>(R.id.tbTheme)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Selected look is the coloured background with white text; afterwards the newly
                // selected page's list is refreshed.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.apply {
                        findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                    }
                    reloadSelectedTab()
                }

                // Restores the light background and black text of an unselected tab.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.apply {
                        findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }


            })
        requireView().findViewById<ImageView>(R.id.srlCustomize).setOnClickListener {
            wppHomeToUserCustomizeClick()
        }

        requireView().findViewById<FrameLayout>(R.id.themeUseTheTutorial).setOnClickListener {
            wppHomeToUserThemeTutorial()
        }
    }

    /**
     * Records a tracking event before opening the customize screen.
     */
    private fun wppHomeToUserCustomizeClick() {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        val intent = Intent(requireContext(), UserCustomizeQuickIconActivity::class.java)
        startActivity(intent)
    }


    private fun wppHomeToUserThemeTutorial() {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        CourseLauncher.showThemeCourse(requireContext(), true)
    }

    override fun loadData() {
        super.loadData()
        // The presenter holds this fragment as its ThemeView, whose setThemeTabs builds the pages.
        themePresenter.loadThemes()
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    /**
     * Null records are ignored.
     */
    fun handlePendingData(docRecord: DocumentRecord?) {
        if (docRecord == null) {
            return
        }
        docRecord.getAttributes()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refreshes only the page for the selected tab. Any exception, whether from a missing view or
     * an index outside the list, is caught and ignored.
     */
    override fun reloadSelectedTab() {
        try {
            val currentPosition =
                requireView().findViewById<MinAbleTabLayout>(R.id.tbTheme).selectedTabPosition
            // A selected position past the end of the page list, such as tab 3 when only three
            // pages exist, returns without refreshing.
            if (currentPosition >= fragments.size) {
                return
            }
            val homeTabItemFragment = fragments[currentPosition]
            // Only pages that are BaseFragment instances expose refreshAdapter.
            if (homeTabItemFragment is BaseFragment) {
                homeTabItemFragment.refreshAdapter()
            }
        } catch (ex: Exception) {

        }

    }


}
