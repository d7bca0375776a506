/*
 * Shows widget categories as tabs over a ViewPager2 and shows a guide dialog after a widget is
 * saved. `initData` asks the presenter for the widget list, and the presenter reports back through
 * `onWidgetListLoaded`. That method builds one category page per category that has widget data,
 * attaches the tabs and jumps to the category marked as checked. The tab listener restyles the
 * custom tab views. The page callback and `onHiddenChanged` share `selectedPosition` and
 * `isFragmentShown` to decide when to call `onVisible` on the current page. `GuideSource` events
 * from EventBus open the save-success dialog.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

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
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import kotlinx.android.synthetic.main.fragment_widget_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseLauncher
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.GuideSource
import unnamed.Strings
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetListCallback

class WidgetFragment : BaseFragment(), WidgetListCallback {

    /**
     * Being lazy, the presenter is first created by `initData`'s fetch, and it registers this
     * fragment as its callback at that moment.
     */
    private val presenter by lazy { WidgetCategoryPresenter().also { it.setWidgetListCallback(this) } }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Holds -1 until `scrollToPosition` runs. The page callback compares the current item with it,
     * so only a real change of page counts as a new selection.
     */
    private var selectedPosition = -1

    /**
     * Changed only by `onHiddenChanged`, so page changes before the first unhide do not call
     * `dispatchCategoryVisible`.
     */
    private var isFragmentShown = false

    /**
     * `ThreadMode.MAIN` delivers the event on the main thread, which showing the dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GuideSource) {
        showSaveSuccessGuide(event)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // This registration is undone in `onDestroy`, not `onDestroyView`, so events can still
        // arrive while the view is gone.
        EventBus.getDefault().register(this)
    }

    override fun accept(t: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_list
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setListeners() {
        super.setListeners()
        vpCategory.adapter = adapter
        // Keeps two pages on each side of the current one attached, so nearby categories are not
        // rebuilt on each swipe.
        vpCategory.offscreenPageLimit = 2
        tvMyWidget.setOnClickListener {
            onMyWidgetClicked(it)
        }
        tvGuide.setOnClickListener {
            onGuideClicked(it)
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (null == tab) {
                    return
                }
                // Only tabs with a custom view, which `configureTab` inflates, are restyled.
                val tabView = tab.customView ?: return
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                tabView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val tabView = tab.customView ?: return
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(Color.parseColor(Strings.decode("")))
                // `INVISIBLE` hides the indicator but keeps its space, so the tab's layout does
                // not shift when the selection changes.
                tabView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        vpCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Once the pager settles on a new page, notify it if this fragment is visible
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Example: a swipe from page 0 to page 2 settles with current item 2, which
                    // differs from 0. The page is notified if this fragment is shown, and 2 is
                    // recorded. A swipe that settles back on page 2 triggers nothing.
                    if (vpCategory.currentItem != selectedPosition) {
                        if (isFragmentShown) {
                            dispatchCategoryVisible()
                        }
                        selectedPosition = vpCategory.currentItem
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        presenter.fetchWidgetList()
    }

    override fun onWidgetListLoaded(dto: WidgetListDto) {
        val fragments: ArrayList<Fragment> = ArrayList()
        val titles: ArrayList<String> = ArrayList()
        // A category with no matching entry in `widgetInfoList` gets no page or tab. When several
        // entries match, `find` takes the first one.
        dto.widgetCategoryList?.forEach { categoryDto ->
            val widgetInfoDto = dto.widgetInfoList?.find { widgetInfoDto ->
                widgetInfoDto.categoryCode == categoryDto.categoryCode
            }
            widgetInfoDto ?: return@forEach
            val fragment = WidgetCategoryFragment()
            fragment.categoryCode = categoryDto.categoryCode ?: ""
            fragment.pageSource = categoryDto.categoryName ?: ""
            fragment.submitWidgets(widgetInfoDto.widgetList ?: ArrayList())
            fragments.add(fragment)
            titles.add(categoryDto.categoryName ?: "")
        }
        // If no category matched, the adapter and tabs are left untouched.
        if (fragments.isNotEmpty() && titles.isNotEmpty()) {
            adapter.setFragments(fragments).notifyDataSetChanged()
            TabLayoutMediator(tbCategory, vpCategory) { tab: TabLayout.Tab, position: Int ->
                configureTab(
                    titles,
                    tab,
                    position
                )
            }.attach()
            // Gives -1 when no category has `checkStatus` 1 or the category list is null.
            val initIndex = dto.widgetCategoryList?.indexOfFirst {
                it.checkStatus == 1
            } ?: -1
            // Posting delays the jump until the pager has processed the adapter change above.
            vpCategory.post {
                scrollToPosition(initIndex)
            }
        }
    }

    private fun scrollToPosition(it: Int) {
        // The jump is instant rather than smooth. Recording the position right away means a later
        // idle callback at this index does not count as a new selection.
        vpCategory.setCurrentItem(it, false)
        selectedPosition = it
    }

    private fun onGuideClicked(view: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode("")
            )
        )
        CourseLauncher.showWidgetCourse(
            requireContext(),
        )
    }

    private fun onMyWidgetClicked(view: View) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode("")
            )
        )
        MyAppWidgetAct.start(requireContext())
    }

    private fun configureTab(titles: ArrayList<String>, tab: TabLayout.Tab, position: Int) {
        // Skips tabs whose position has no title.
        if (position >= titles.size) {
            return
        }
        tab.customView = LayoutInflater.from(context)
            .inflate(R.layout.tab_item_common, null)?.apply {
                findViewById<TextView>(R.id.tvTabItem)?.text = titles[position]
                tag = position
                // Only tab 0 starts with the selected styling, because the tab listener restyles
                // tabs only when the selection changes.
                if (position == 0) {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    findViewById<ImageView>(R.id.imgTabItem).visibility =
                        View.VISIBLE
                }
            }
    }

    private fun showSaveSuccessGuide(guideEvent: GuideSource) {
        // Returns early when the dialog reports that the guide was already shown, so neither the
        // tracking event nor the dialog happens again.
        if (SaveWidgetSuccessAndGuideDialog.isGuideShown()) {
            return
        }
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                contentId = guideEvent.widgetCode,
                contentName = guideEvent.recordSource
            )
        )
        DialogHelper.Builder(requireContext())
            .setDialog(SaveWidgetSuccessAndGuideDialog((requireContext()), guideEvent))
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Becoming visible again notifies the current category page right away, since no page change
     * will do so.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            isFragmentShown = false
        } else {
            isFragmentShown = true
            dispatchCategoryVisible()
        }
    }

    private fun dispatchCategoryVisible() {
        try {
            if (vpCategory == null) {
                return
            }
            // Guards against a current index the adapter has no page for, for example before the
            // list has loaded.
            if (vpCategory.currentItem >= adapter.itemCount) {
                return
            }
            // Asks the adapter for the page at the current index and ignores anything that is not
            // a `WidgetCategoryFragment`. Any exception is printed rather than thrown, so a
            // failure here cannot crash the fragment.
            val fragment = (adapter?.createFragment(vpCategory.currentItem) ?: return)
            val widgetFragment = fragment as? WidgetCategoryFragment ?: return
            widgetFragment.onVisible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
