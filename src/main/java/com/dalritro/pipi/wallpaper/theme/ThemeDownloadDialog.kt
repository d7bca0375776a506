/*
 * Bottom popup listing a theme's downloadable items in two tabs, icons and widgets, paged by a
 * ViewPager2 that is linked to a TabLayout. initContent runs the lifecycle-style hooks in a fixed
 * order. onInit fills the shared title and fragment lists, onStart builds the tabs and opens page
 * selPos, and onResume wires up closing and tab highlighting. Dismissing the popup tracks an event
 * with the theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.EventTracker3
import unnamed.LifecycleListener
import unnamed.PageInfoProvider
import unnamed.Strings

class ThemeDownloadDialog(
    var context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), LifecycleListener {
    /**
     * fragments and tabTitles are parallel by index: position 0 is icons and position 1 is
     * widgets, and the mediator reads tabTitles by pager position.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private var tabTitles: MutableList<String> = mutableListOf()
    val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(context) }
    /**
     * Assigned in onStart, so reading it before initContent runs throws.
     */
    lateinit var mediator: TabLayoutMediator

    override fun getImplLayoutId() = R.layout.dialog_theme_download

    /**
     * The order matters because onStart needs the lists built by onInit. The tab listener from
     * onResume is added only after the first tab has already been selected.
     */
    override fun initContent() {
        super.initContent()
        onInit()
        onStart()
        onResume()
        onPause()
    }

    /**
     * 初始化
     */
    override fun onInit() {
        // The count is the size of apps; when apps is null, a decoded string takes the place of
        // the number.
        tabTitles.add("${themeBean.apps?.size ?: Strings.decode("")}${Strings.decode("")}")
        // Sums widgets and wps, with a null list counting as 0. For example, 3 widgets and null
        // wps give 3.
        tabTitles.add("${(themeBean.widgets?.size ?: 0) + (themeBean.wps?.size ?: 0)}${Strings.decode("")}")
        fragments.add(ThemeDownloadIconItemFragment().apply {
            theme = themeBean
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            this.themeBean = this@ThemeDownloadDialog.themeBean
        })
        adapter.setFragments(fragments) // 设置数据源
    }

    /**
     * 视图显示
     */
    override fun onStart() {
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).adapter = adapter
        // The limit of 3 is above the page count of 2, so both pages stay alive.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).offscreenPageLimit = 3
        // 设置ViewPager2和Tab的联动
        mediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbThemeDownloadDialog), findViewById<ViewPager2>(R.id.vpThemeDownloadDialog)) { tab, position ->
            if (position < tabTitles.size) {
                val contentView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                contentView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                contentView?.tag = position
                tab.customView = contentView
                // The starting tab is styled here because the selection listener added in onResume
                // is not yet registered when page selPos is opened.
                if (position == selPos) {
                    contentView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decode("")))
                    contentView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE

                }
            }
        }
        mediator.attach()
        // false jumps to the page without a scroll animation.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).setCurrentItem(selPos, false);
    }

    /**
     * 事件处理增加监听器
     */
    override fun onResume() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TabLayout>(R.id.tbThemeDownloadDialog).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener { //tabLayout的监听
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onPause() {
    }

    override fun onPopupDismiss() {
        super.onPopupDismiss()
        // Called after the base dismiss handling, and sends the theme id as a string along with
        // the page tag info of the hosting activity.
        EventTracker3.track(Strings.decode(""), EventTracker3.buildParams(Strings.decode(""), Strings.decode(""), null, Strings.decode(""), null, themeBean.id.toString(), 0, PageInfoProvider.getPageTag(context).info))
    }
}
