/*
 * Runs the app's tab-based home screen. A ViewPager2 holds the fragments taken from TabProvider's
 * tabs, and a TabLayoutMediator binds it to a TabLayout; swiping is off, so only tab selection or
 * explicit setCurrentItem calls change the page. Setup happens in BaseActivity callbacks:
 * onActivityReady fills fragmentList and registers for EventBus, and initView wires the adapter,
 * the custom tab views and the selection listener. Selecting a tab restyles it, records currentTab
 * in the companion and tells the fragment it is shown, and onStart replays that for currentTab.
 * EventBus subscribers handle sticky, page-select, ad-task, refresh and VIP-state events; the
 * VIP-state event toggles two desk panels.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityDelegate
import unnamed.AdTaskInfo
import unnamed.AnalyticsHelper
import unnamed.App
import unnamed.AppUserManager
import unnamed.BannerHelper
import unnamed.DialogHelper
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.TabProvider
import unnamed.MainRefreshEvent
import unnamed.PageSelectEvent
import unnamed.StatsReporter2
import unnamed.StickyEvent2
import unnamed.Strings
import unnamed.TabBean
import unnamed.ThemeHelper
import unnamed.UserVipState

/**
 * 首页
 */
class MainActivity : BaseActivity(), ActivityDelegate {

    /**
     * Lazy, so the helper is built on first use, once this activity exists; it is given this
     * activity.
     */
    private val mainPopHelper by lazy {
        MainPopHelper(this)
    }

    /**
     * Read once per activity instance. bindTabView indexes this list by the mediator's position,
     * so tab positions and list positions match.
     */
    private val tabBeanList by lazy {
        TabProvider.getTabs()
    }
    private var bannerHelper: BannerHelper? = null

    /**
     * Companion fields belong to the class rather than an instance, so currentTab outlives
     * activity recreation within the process.
     */
    companion object {
        var adEnabled = false
        var currentTab = 0//当前Tab

        // whether a MainActivity is in the stack (pushes and widgets go back to it), and the tab it shows
        val isMainEnabled get() = ActivityUtils.isActivityExistsInStack(MainActivity::class.java)
        /**
         * All four accessors return the same stack check; stateAccess returns the companion object
         * itself.
         */
        val isAccessAllowed get() = isMainEnabled
        fun isActive() = isMainEnabled
        fun isReady() = isMainEnabled
        val stateAccess get() = this
        /**
         * Both return the position last stored by onTabSelected.
         */
        fun getCurrentTabIndex() = currentTab
        fun getState() = currentTab
    }

    /**
     * super is not called, so a back press shows ExitDialog through DialogHelper instead of
     * finishing the activity here.
     */
    override fun onBackPressed() {
        DialogHelper.Builder(this)
            .setDialog(ExitDialog(this))
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs before super.onCreate, that is, before BaseActivity's own setup runs.
        Tag.log(Strings.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onActivityReady. Because unregistering happens only
        // here, subscribers also fire while the activity is stopped.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky delivery hands over an event posted before registration. Removing it afterwards stops
     * it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(l: StickyEvent2) {
        Tag.log(Strings.decode("") + l)
        EventBus.getDefault().removeStickyEvent(l)
        // Only events with the matching action and code 0 or 1 ask mainPopHelper for an insert ad.
        if (l.action == Strings.decode("") && (l.code == 0 || l.code == 1)) {
            Tag.log(Strings.decode("") + l.code)
            mainPopHelper.maybeShowInsertAd()
        }
    }

    override fun onStart() {
        super.onStart()
        // true only between onStart and onStop.
        started = true
        // Each return to the foreground re-sends the visibility callback to the fragment at
        // currentTab.
        showCurrentFragment()
        reportVipStatus()

        // 回到前台时,通知当前选中的WidgetFragment重新可见
        val position = findViewById<TabLayout>(R.id.tabLayout).getTabAt(
            findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        )
        // bindTabView stores the TabBean as the view's tag. The safe casts give null when there is
        // no selected tab or no custom view.
        val tabBean = position?.customView?.tag as? TabBean
        if (tabBean?.fragment is WidgetFragment) {
            (tabBean.fragment as WidgetFragment).onHiddenChanged(
                false
            )
        }
    }

    var started = false//入口Activity是否运行
    override fun onStop() {
        super.onStop()
        started = false
    }

    /**
     * Reports one event; only its last field varies, depending on PayManager.isAliInstalled().
     */
    private fun reportVipStatus() {
        val canImport = PayManager.isAliInstalled()
        EventTracker3.reportEvent(
            Strings.decode(""),
            EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""), Strings.decode(if (canImport) {
                    ""
                } else {
                    ""
                })
            )
        )
    }

    /**
     * Only focus gain is forwarded to App; focus loss is ignored.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            App.onWindowFocus(this)
        }
    }

    override fun onActivityReady() {
        // Set on the companion, so it stays true for the rest of the process after the first ready
        // call.
        adEnabled = true
        adManage = MainActivityAdManage(this)
        bannerHelper = BannerHelper().apply { attach(this@MainActivity) }
        collectFragments()
        EventBus.getDefault().register(this)
    }

    private var adManage: MainActivityAdManage? = null

    /**
     * Keeps tab order but skips tabs without a fragment; for example, tabs [A, null, B] give
     * fragmentList [A, B].
     */
    private fun collectFragments() {
        tabBeanList.forEach {
            val fragment = it.fragment ?: return@forEach
            fragmentList.add(fragment)
        }
    }

    /**
     * Set by either close button. Once true, UserVipState events stop changing the desk panels.
     */
    var vipDismissed = false
    override fun initView() {
        // The feedback row is shown only to logged-in users.
        findViewById<RelativeLayout>(R.id.rlFeedback).visibility =
            if (AppUserManager.isLoggedIn()) View.VISIBLE else View.GONE

        findViewById<ViewPager2>(R.id.viewPager).adapter =
            ViewPagerFragmentAdapter(this).setFragments(fragmentList)//viewpager2适配器
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        // Keeps up to ten pages on each side alive, so fragments keep their views while switching
        // tabs.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 10
        // On attach, the mediator calls bindTabView once for each adapter position to build that
        // tab's custom view.
        val mediator = TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            bindTabView(tab, position)
        }

        // Registered before mediator.attach and the explicit select of tab 0, so that selection
        // also goes through this listener.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab with no custom view yet, not bound by bindTabView, is ignored.
                if (tab.customView == null) return
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(
                    tab.position,
                    false
                )//第二个参数是是否有动画
                currentTab = tab.position

                // A hard cast that relies on bindTabView having set the tag on every custom view.
                val tabBean = tab.customView?.tag as TabBean
                // A BaseFragment gets onSelectedInTab and then onFragmentVisible. The also block
                // runs even when the fragment is null, recording the tab label; a missing TextView
                // gives the string "null".
                tabBean.fragment?.let { it1 ->
                    if (it1 is BaseFragment) {
                        it1.onSelectedInTab()
                    }
                    dispatchFragmentShow(it1)
                }.also {
                    selectedTabName = tab.customView
                        ?.findViewById<TextView>(com.wallpaper.tactile.R.id.main_tv_item_name)
                        ?.text.toString()
                }

                //选中态 图标和文字设置
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(
                    tabBean.selectedIconRes
                )
                val tabTextColor =
                    Color.parseColor(Strings.decode(""))
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(
                    tabTextColor
                )
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                // ThemeFragment hides the theme hint dot and notifies ThemeHelper. WidgetFragment
                // is told it is visible again, mirroring the hidden notice sent in
                // onTabUnselected.
                when (tabBean.fragment) {
                    //跟Tips有关
                    is ThemeFragment -> {
                        findViewById<ImageView>(R.id.themeHint).visibility = View.GONE
                        ThemeHelper.onThemeShown()
                    }
                    //widgetFragment可见性修改
                    is WidgetFragment -> {
                        (tabBean.fragment as WidgetFragment).onHiddenChanged(false)
                    }
                }
                // The two mine-style fragments count as a mine view; every other tab counts as a
                // home view.
                if (tabBean.fragment is MineFragment || tabBean.fragment is NatureMineFragment)
                    AnalyticsHelper.trackMine()
                else AnalyticsHelper.trackHome()
            }

            // Reverses the selected styling: normal icon, unselected colour, normal weight.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                //设置为未选中态
                val tabBean = tab.customView?.tag as TabBean
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(
                    tabBean.iconRes
                )
                val tabTextColor =
                    Color.parseColor(Strings.decode(""))
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(
                    tabTextColor
                )
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

                //通知WidgetFragment已隐藏
                if (tabBean.fragment is WidgetFragment) {
                    (tabBean.fragment as WidgetFragment).onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        mediator.attach()
        // Selects tab 0 at startup; the posted step below may move to another tab.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()//默认选中第一个tab
        // Runs after initView returns and the view is queued for layout. It shows the main popups,
        // then selects the tab index TabProvider reports.
        findViewById<ViewPager2>(R.id.viewPager).post {
            mainPopHelper.showMainPops()
            selectCurrentTab()
        }
        // Free-view tracking is attached only when ads are disabled for the user.
        if (!AppUserManager.isAdEnabled()) {
            AnalyticsHelper.trackFreeView(findViewById(R.id.free_and_promotional))
        }
    }

    private var selectedTabName: String? = null

    override fun initListener() {
        super.initListener()
        // The non-VIP desk image dispatches an EventHelper, while the VIP image opens DeskAct
        // directly.
        findViewById<ImageView>(R.id.imgDesk4NoVip).setOnClickListener {
            EventDispatcher2.dispatch(this, EventHelper())
        }
        findViewById<ImageView>(R.id.imgDesk4Vip).setOnClickListener {
            DeskAct.start(this)
        }
        // Hides the panel and sets vipDismissed, so later VIP-state events cannot show a panel
        // again.
        findViewById<ImageView>(R.id.imgDeskClose).setOnClickListener {
            vipDismissed = true
            findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.imgDeskVipClose).setOnClickListener {
            vipDismissed = true
            findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener {
            StatsReporter2.reportBasicInfo(this);
        }
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Only BaseFragment subclasses receive the visibility callback; other fragments are skipped.
     */
    private fun dispatchFragmentShow(fragment: Fragment) {
        if (fragment is BaseFragment) {
            fragment.onFragmentVisible()
        }
    }


    /**
     * getTabAt returns null for an out-of-range index, in which case nothing is selected.
     */
    private fun selectCurrentTab() {
        val index = TabProvider.indexOfTab(tabBeanList)
        Tag.log(Strings.decode("") + index)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.select()
    }

    /**
     * Posted to the TabLayout's queue. It selects the first tab whose fragment is a MainFragment
     * and resets that fragment to home; with no such tab it does nothing.
     */
    fun selectMainTab() {
        findViewById<TabLayout>(R.id.tabLayout).post {
            val indexAndFrgMainFrg =
                tabBeanList.indexOfFirst { (it.fragment is MainFragment) }.let {
                    if (it < 0) return@let null
                    val index = it
                    index to tabBeanList[index].fragment
                }
            if ((indexAndFrgMainFrg == null)) {
                return@post
            }
            val (index, frg) = indexAndFrgMainFrg

            findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.select()
            (frg as? MainFragment)?.resetToHome()
        }
    }

    /**
     * Inflated without a parent. Position 0 starts bold and the rest normal, matching the default
     * selection of tab 0.
     */
    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        val tabBean = tabBeanList[position]
        val tabView =
            LayoutInflater.from(this).inflate(R.layout.main_tab_item, null)
        val ivTabIcon = tabView.findViewById<ImageView>(R.id.main_iv_item_icon)
        val tvTitle = tabView.findViewById<TextView>(com.wallpaper.tactile.R.id.main_tv_item_name)

        ivTabIcon.setImageResource(tabBean.iconRes)
        tvTitle.text = tabBean.tag

        tabView.tag = tabBean
        tab.customView = tabView

        val tabTextColor = if (position == 0) {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            Color.parseColor(Strings.decode(""))
        } else {
            tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            Color.parseColor(Strings.decode(""))
        }
        tvTitle.setTextColor(tabTextColor)
    }

    /**
     * Filled by collectFragments and handed to the ViewPager2 adapter in initView.
     */
    val fragmentList = mutableListOf<Fragment>()
    /**
     * currentTab may hold a value from an earlier instance. An index outside tabBeanList throws,
     * and the catch prints the trace.
     */
    private fun showCurrentFragment() {
        try {
            tabBeanList[currentTab].fragment?.let {
                dispatchFragmentShow(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the pager without going through TabLayout, so tab styling and currentTab stay as they
     * were. finishToActivity with false then closes the activities above this one and keeps this
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(u: PageSelectEvent) {
        try {
            val index = u.position
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(index, false)
        } catch (e: Exception) {
        }
        ActivityUtils.finishToActivity(this, false)
    }

    /**
     * Hands the ad task to mainPopHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(y: AdTaskInfo) {
        mainPopHelper.onPageChanged(y)
    }

    /**
     * Makes mainPopHelper show its pop even if it otherwise would not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(z: MainRefreshEvent) {
        mainPopHelper.forceShowPop()
    }

    /**
     * A panel appears only when it was not dismissed, the user is not logged in, customerSwitch is
     * 1 and userInfo is present. vip 0 shows clDesk; any other value, such as 2, shows clDeskVip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(x: UserVipState) {
        if (vipDismissed || AppUserManager.isLoggedIn()) {
            return
        }

        val show = AdManager.innerAdConfig?.customerSwitch == 1
        if (!show) {
            return
        }

        val userInfo = x.userInfo ?: return

        if (userInfo.vip == 0) {
            //非会员
            findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.GONE
        } else {
            //会员
            findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.VISIBLE
        }
    }

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
