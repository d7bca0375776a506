/*
 * Builds the theme screen, a tab strip over a view pager with one ThemeItemFragment per tab, plus
 * the user's avatar and two buttons. onLoadData asks ThemePresenter for the tabs, and showTabs
 * rebuilds the shared tabBeans and fragments lists from whatever list it gets, then binds the
 * pager adapter and attaches the tab mediator. The tab listener restyles tabs as the selection
 * changes and tells the selected page it was shown. EventBus login events swap the avatar between
 * the user's picture and a default image.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import kotlinx.android.synthetic.main.fragment_theme.*
import kotlinx.android.synthetic.main.layout_new_homt_tab_item.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CourseLauncher
import unnamed.DocumentRecord
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.LoginEvent
import unnamed.Strings
import unnamed.ThemePresenter
import unnamed.ThemeView

class ThemeFragment : BaseFragment(), ThemeView {

    /**
     * Holds pages in the same order as tabBeans, so a tab position indexes both lists;
     * loadSelectedFragment relies on this.
     */
    private val fragments = arrayListOf<Fragment>()
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Created on first access, which also attaches this fragment as the presenter's view.
     */
    private val themePresenter: ThemePresenter by lazy {
        ThemePresenter().apply {
            this.attachView(this@ThemeFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme
    }

    private val tabBeans = arrayListOf<ThemeTabBean>()

    /**
     * Lazy, so tbTheme and vpTheme are read only on first use, which happens in showTabs after the
     * view exists. Each tab gets a custom view showing its bean's name and tagged with its
     * position. Only position 0 starts with the highlighted background and white text, matching
     * the first tab being selected.
     */
    val mediator by lazy {
        val tab = tbTheme
        val vp = vpTheme
        TabLayoutMediator(tab, vp) { mTab, position ->
            if (position < tabBeans.size) context?.let {
                mTab.customView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_new_homt_tab_item, null)?.apply {
                    this.tvTabItem?.text = tabBeans[position].name
                    tag = position
                    if (position == 0) {
                        this.tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        this.tvTabItem?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitView() {
        super.onInitView()
        // Shows the cached user's avatar before the pager is set up; nothing is loaded when no
        // config is cached.
        AppUserManager.loadCachedConfig()?.let {
            loadUserAvatar(it)
        }
        vpTheme.adapter = adapter
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        vpTheme.offscreenPageLimit = 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // A login loads that user's avatar; any other login state resets to the default head
        // picture.
        if (event.isLogin()) loadUserAvatar(event.loginUser())
        else ImageLoader.with(this).load(R.mipmap.ic_mine_default_head_pic).into(imgThemePhoto)
    }

    override fun onStartEvents() {
        super.onStartEvents()
        // Registration here is paired with unregistering in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showTabs(list: ArrayList<ThemeTabBean>) {
        // Copies the incoming list rather than keeping it, so later changes to the caller's list
        // do not affect the tabs.
        tabBeans.run {
            clear()
            addAll(list)
        }
        // Rebuilds every page from the new beans; for example, three beans give three fresh
        // ThemeItemFragments, replacing any old ones.
        fragments.run {
            clear()
            tabBeans.forEach { bean ->
                add(ThemeItemFragment().apply {
                    tabBean = bean
                })
            }
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
    }

    override fun trackPageView() {
        super.trackPageView()
        EventTracker3.trackEvent(
            Strings.decrypt(""), EventTracker3.createEventParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                dataPoint = Strings.decrypt("")
            )
        )
    }

    override fun onStatusChanged(status: Int) {

    }

    override fun loadSelectedFragment() {
        try {
            val selectedTabPosition = tbTheme.selectedTabPosition
            // Positions past the end return early. A position of -1, which means no tab is
            // selected, passes this check and fails on indexing, and the catch absorbs that
            // failure.
            if (selectedTabPosition >= fragments.size) return
            val baseFragment = fragments[selectedTabPosition] as? BaseFragment
            // Only pages that extend BaseFragment are told they were selected.
            baseFragment?.onSelectedInTab()
        } catch (e: Exception) {

        }
    }

    override fun setupListeners() {
        super.setupListeners()
        tbTheme.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Applies the same highlight the mediator gives tab 0, then notifies the newly shown
            // page.
            override fun onTabSelected(mTab: TabLayout.Tab) {
                mTab.customView?.run {
                    this.tvTabItem?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    this.tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }

                loadSelectedFragment()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            /**
             * 未选中的时候
             */
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.run {
                    this.tvTabItem?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    this.tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
            }
        })
        srlCustomize.setOnClickListener(::onCustomizeClick)
        themeUseTheTutorial.setOnClickListener(::onTutorialClick)
    }

    /**
     * Records a tracking event, then opens the quick-icon customization screen.
     */
    private fun onCustomizeClick(v: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""), EventTracker3.createEventParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        startActivity(Intent(requireContext(), UserCustomizeQuickIconActivity::class.java))
    }

    private fun onTutorialClick(v: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""), EventTracker3.createEventParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        // Records a tracking event first, then shows the theme tutorial.
        CourseLauncher.showThemeCourse(requireContext(), true)
    }

    override fun onLoadData() {
        super.onLoadData()
        themePresenter.loadThemeTabs()
    }

    /**
     * Uses the record's attributes label as the image source, and does nothing when the record or
     * its attributes are null.
     */
    fun loadUserAvatar(record: DocumentRecord?) {
        record?.attributes?.let {
            ImageLoader.with(this).load(it.label).into(imgThemePhoto)
        }
    }
}
