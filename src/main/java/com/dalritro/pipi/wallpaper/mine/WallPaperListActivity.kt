/*
 * Shows a title and two tabs backed by a view pager, where each page is a
 * WallpaperList4MineFragment given the same source tag from the launching intent but a different
 * list type. initData builds both fragments and the pager adapter, and setupViews reads that
 * lateinit adapter, so initData must run first. setupViews then binds the tabs to the pager
 * through TabLayoutMediator, which asks configureTab for each tab's custom view. addListeners
 * restyles those custom views whenever the selection changes.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.activity_wall_paper_list_mine.*

import unnamed.Strings

class WallPaperListActivity : BaseActivity() {
    /**
     * List order fixes tab order: index 0 holds list type 0 and index 1 holds list type 1.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Read by tab position in configureTab, so it needs one title per fragment, or the lookup goes
     * out of range.
     */
    private val tabTitles = arrayOf(Strings.decrypt(""), Strings.decrypt(""))

    var sourceTag: String = ""/// 进入来源，用于显示标题
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string instead of null, so sourceTag stays non-null.
        sourceTag = intent.getStringExtra(Strings.decrypt("")).orEmpty()
        fragments.add(
            WallpaperList4MineFragment()
                .withKeyword(sourceTag)
                .setListTypeFluent(0)
        )
        fragments.add(
            WallpaperList4MineFragment()
                .withKeyword(sourceTag)
                .setListTypeFluent(1)
        )
        viewPagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }

    override fun setupViews() {
        super.setupViews()
        tvTitle.text = resolveTitle(sourceTag)
        vpMine.adapter = viewPagerAdapter
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild the other list.
        vpMine.offscreenPageLimit = 2
        // The lambda runs once per pager position when the mediator is attached.
        tabMediator = TabLayoutMediator(tbMine, vpMine) { tab, position ->
            configureTab(this, tab, position)
        }
        tabMediator.attach()
    }

    override fun addListeners() {
        super.addListeners()
        imgBack.setOnClickListener {
            goBack(this, it)
        }
        tbMine.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only tabs that already have the custom view from configureTab are restyled.
                if (tab.customView == null) {
                    return
                }
                // Selection styling: the indicator view is shown, and the label gets the selected
                // color and bold type.
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility =
                        View.VISIBLE
                    val textColor = Color.parseColor(Strings.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(
                            Typeface.BOLD
                        )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                // Undoes the selection styling; INVISIBLE hides the indicator but keeps its layout
                // space, so the tab does not change size.
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val textColor = Color.parseColor(Strings.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(
                            Typeface.NORMAL
                        )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun resolveTitle(resource: String): String {
        // Branches are checked in order and the first match wins; any tag that matches no branch
        // gets the else title.
        return when (resource) {
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
    }

    private fun configureTab(
        context: Context,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The view is inflated without a parent and is placed in the tab when it becomes the tab's
        // custom view.
        val customView = LayoutInflater.from(context)
            .inflate(R.layout.layout_mine_tab_item, null)
        val item = tabTitles[position]
        customView.findViewById<TextView>(R.id.tvTabItem).text = item
        customView.tag = position
        // Position 0 gets the selected styling up front to match the first page shown. The other
        // tabs only get the unselected color and keep the indicator visibility and typeface set in
        // the layout.
        if (position == 0) {
            customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val textColor = Color.parseColor(Strings.decrypt(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
            customView.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val textColor = Color.parseColor(Strings.decrypt(""))
            customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
        }
        tab.customView = customView
    }

    /**
     * The clicked view is not used; the method only forwards to onBackPressed.
     */
    private fun goBack(context: WallPaperListActivity, v: View) {
        context.onBackPressed()
    }
}
