/*
 * A bottom popup that shows a theme's icons and widgets on two pages of a ViewPager2, switched by
 * a TabLayout. initViews runs the lifecycle hooks itself in a fixed order: onCreate fills the tab
 * titles and page fragments, onStart binds the adapter and mediator and jumps to selPos, onResume
 * adds the close and tab listeners, and onPause does nothing. The titles and fragments are
 * parallel lists indexed by page position, and selPos picks the tab highlighted first. Tab
 * selections and onShow report an event with the theme id through reportTabSelection.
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
import unnamed.Strings

class ThemeSetIconAndWidgetDialog(context: AppCompatActivity, var themeBean: ThemeBean,
                                  var selPos: Int = 0
) : BaseBottomPopupView(context), LifecycleListener{

    /**
     * Index 0 holds the icon fragment and index 1 the widget fragment, matching tabTitles position
     * by position.
     */
    private var fragments: MutableList<Fragment> = arrayListOf()
    private var tabTitles: MutableList<String> = arrayListOf()

    val adapter by lazy { ViewPagerFragmentAdapter(context) }

    /**
     * The order matters: onCreate must fill tabTitles and the adapter before onStart attaches the
     * mediator, because the mediator's callback reads tabTitles by position.
     */
    override fun initViews() {
        super.initViews()
        onCreate()
        onStart()
        onResume()
        onPause()
    }

    override fun onStart() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 2
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog), findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab: TabLayout.Tab, position: Int -> //你可以在这里定制你的Tab
            if (position < tabTitles.size) {
                // Only positions that have a title get a custom view; a tab without one is skipped
                // by the listeners added in onResume.
                val customView =
                    LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                val tvTabItem = customView.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem.setText(tabTitles[position])
                customView.tag = position
                tab.setCustomView(customView)

                // The first highlight is set here because the selection listener is only added
                // later, in onResume.
                if (position == selPos ){
                    customView.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decrypt("")))
                    customView.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
        // attach builds the tabs from the adapter's item count, so it must run after the adapter
        // is assigned above.
        mediator.attach()

        // Passing false skips the scroll animation, so a selPos of 1 opens straight on the widgets
        // page.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos,false)
    }

    override fun onCreate() {
        // A non-null apps list puts its size in the title; for example, 12 apps gives a title that
        // starts with "12". A null list falls back to a title with no count.
        themeBean.apps?.apply {
            tabTitles.add(this.size.toString() + Strings.decrypt(""))
        }?: kotlin.run {
            tabTitles.add(Strings.decrypt("") + Strings.decrypt(""))
        }



        themeBean.widgets?.apply {
            tabTitles.add(this.size.toString() + Strings.decrypt(""))
        }?: kotlin.run {
            tabTitles.add(Strings.decrypt("") + Strings.decrypt(""))
        }

        // Both fragments are added even when apps or widgets is null, so the pager always has two
        // pages.
        val iconTab = ThemeSetIconItemFragment()
        iconTab.themeBean = themeBean
        fragments.add(iconTab)


        val widgetTab = ThemeSetWidgetItemFragment()
        widgetTab.theme = themeBean
        fragments.add(widgetTab)

        adapter.setFragments(fragments)
    }

    override fun onResume() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        // This listener is added after the initial setCurrentItem, so that first selection is not
        // reported here; onShow reports it instead.
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The report runs before the custom-view check, so a tab with no custom view is
                // still reported.
                reportTabSelection(position)
                if ( tab.customView == null){
                    return
                }
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decrypt("")))
                tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if ( tab.customView == null){
                    return
                }
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decrypt("")))
                tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

    }

    override fun onShow() {
        super.onShow()
        reportTabSelection(selPos)
    }

    /**
     * Only positions 0 and 1 get a decrypted feature value; any other position passes an empty
     * string.
     */
    private fun reportTabSelection(position: Int) {
        val mediaType = Strings.decrypt("")
        val entry = Strings.decrypt("")
        val feature =
            if (position == 0 || position == 1) Strings.decrypt("") else ""

        EventTracker3.logEvent(
            mediaType, EventTracker3.buildEvent(
                mediaType = entry,
                entry = feature,
                action = Strings.decrypt(""),
                isSuccess = themeBean.id.toString()
            )
        )
    }


    override fun onPause() {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }


    /**
     * This is assigned in onStart, so reading it before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator

}
