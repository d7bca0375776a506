/*
 * A bottom popup that pages through one theme's items in a ViewPager2, with a TabLayout above it.
 * onCreatePopup runs the lifecycle-named methods in a fixed order. onCreate fills the tab titles
 * and fragments. onStart binds the pager, attaches the tab mediator and jumps to selPos. onResume
 * wires the close button and the tab styling. The mediator callback reads tabTitles by position,
 * so that list must be filled before onStart runs.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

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
import com.dalritro.pipi.wallpaper.theme.ThemeBean

import unnamed.LifecycleListener
import unnamed.StringDecoder

/**
 * selPos is the page and tab opened first and highlighted on creation; it defaults to 0, the first
 * page.
 */
class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), LifecycleListener {

    /**
     * List order sets page order, which must match the indices of tabTitles.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(context) }

    /**
     * Set in onStart; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_set_icon_widget

    private val tabTitles = mutableListOf<String>()

    // Runs the setup steps of the popup in order
    override fun onCreatePopup() {
        super.onCreatePopup()
        // onCreate must precede onStart so that the adapter and titles exist when the mediator
        // attaches.
        onCreate()
        onStart()
        onResume()
        onPause()
    }

    override fun onCreate() {
        // The title is the size of themeBean.apps followed by a decoded suffix, so 12 apps gives
        // "12" plus that suffix. A null list puts a decoded string in place of the count.
        tabTitles.add("${themeBean.apps?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
        // Only one fragment is added, so the pager has a single page and a single tab.
        fragments.add(AssortedThemeSetIconItemFragment().apply {
            selectedTheme = themeBean
        })

        adapter.setFragments(fragments)
    }

    override fun onStart() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).apply {
            adapter = this@AssortedThemeSetIconAndWidgetDialog.adapter
            offscreenPageLimit = 1
        }
        // attach() calls this lambda once per page to build that page's tab.
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, position ->
            if (position < tabTitles.size) {
                val customView: View = LayoutInflater.from(context)
                    .inflate(R.layout.tab_theme_download, null)
                val title = tabTitles[position]
                customView.findViewById<TextView>(R.id.tvTabItem).text = title
                // The tag records the tab's page position.
                customView.tag = position
                tab.customView = customView

                // The selection listener is only added in onResume, after attach, so the starting
                // tab is styled here.
                if (position == selPos) {
                    customView.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    customView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
        mediator.attach()

        // Jumps straight to selPos without a scroll animation.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    override fun onResume() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    restoreSelection(position)

                    // Tabs without a custom view are left unstyled.
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    // GONE hides the underline of a tab that loses selection.
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
    }

    override fun onPause() {
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, passing the initial position rather than the current tab.
        restoreSelection(selPos)
    }

    private fun restoreSelection(position: Int) {
    }

}
