/*
 * Shows three wallpaper history pages in a ViewPager2 that is bound to a custom tab strip.
 * initData reads the starting page from the launching intent. initView builds the fragments, the
 * adapter and the tab mediator, then posts a jump to that page. Each tab gets an inflated custom
 * view whose colour and underline are switched by the listener added in setupListeners, while
 * configureTab styles only the first tab as selected.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.Strings

class HasSetHistoryActivity : BaseActivity() {
    /**
     * Page to open first, read from the intent in initData and applied in restoreCurrentItem; it
     * is 0 when the extra is absent.
     */
    var selectedTabIndex: Int = 0
    var pagerAdapter: ViewPagerFragmentAdapter? = null
    /**
     * One title per page, indexed by tab position; configureTab gives no custom view to a tab past
     * the end of this list.
     */
    var tabTitles: List<String> = listOf(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
    private val fragments = ArrayList<Fragment>()
    override fun initData() {
        super.initData()
        selectedTabIndex = intent.getIntExtra(Strings.decrypt(""), 0)
    }
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
        // 设置ViewPager的数据
        fragments.add(HasSetWallpaperFragment().withTabType(0))
        fragments.add(HasSetWallpaperFragment().withTabType(1))
        fragments.add(HasSetGravityWallpaperFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        val viewPager = findViewById<ViewPager2>(R.id.vpHasSet)
        viewPager.adapter = pagerAdapter
        // 设置ViewPager的缓存数量
        viewPager.offscreenPageLimit = 3
        // 绑定TabLayout和ViewPager，并设置自定义Tab
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbHasSet),
            viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            this.configureTab(
                tab,
                position
            )
        }.attach()
        // 选中传入的Tab
        viewPager.post { this.restoreCurrentItem() }
    }

    // 选中传入的Tab
    private fun restoreCurrentItem() {
        val viewPager: ViewPager2 = findViewById(R.id.vpHasSet)
        // Posted from initView so the jump runs after the adapter and mediator are attached;
        // passing false switches directly without animating through the pages in between.
        viewPager.setCurrentItem(selectedTabIndex, false)
    }

    override fun setupListeners() {
        super.setupListeners()
        findViewById<MinAbleTabLayout>(R.id.tbHasSet)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs that have no custom view, such as positions beyond tabTitles, are left
                    // unstyled.
                    tab.customView ?: return
                    if (tab.customView != null) {
                        // The highlight colour and the visible underline mark the selected tab;
                        // onTabUnselected reverses both.
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(Strings.decrypt("")))
                        tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView ?: return

                    if (tab.customView != null) {
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(Strings.decrypt("")))
                        tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE

                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

    }

    /**
     * TabLayout配置
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position < tabTitles.size) {
            // Inflating with a null parent means layout params declared on the layout's root are
            // not applied.
            val customView = LayoutInflater.from(this).inflate(R.layout.tab_has_set, null)
            val title = tabTitles[position]
            customView.findViewById<TextView>(R.id.tvTabItem).text = title
            customView.tag = position // 设置 position 为 Tab 的标签
            // 默认选中第一个Tab
            if (position == 0) {
                // The pager starts on page 0, so the first tab is styled as selected up front; if
                // another index is restored later, onTabUnselected resets this tab.
                customView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decrypt("")))
                customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
            tab.customView = customView
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.activity_has_set_history
    }


}
