/*
 * Shows three creation-record lists as pages of a ViewPager2 tied to a TabLayout with custom tab
 * views. setupFragments builds the fragment list and adapter. bindViews installs the adapter and
 * attaches the TabLayoutMediator, whose callback inflates each tab's view. bindListeners restyles
 * tabs as the selection changes. The lateinit adapter is only assigned in setupFragments, so that
 * method must run before bindViews.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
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

/**
 * 制作记录
*/
class MakeHistoryListActivity : BaseActivity() {

    private val fragments = arrayListOf<Fragment>()
    /**
     * Titles are indexed by tab position, so this array needs at least as many entries as there
     * are fragments; a fourth fragment without a fourth title would make setTabItem throw
     * ArrayIndexOutOfBoundsException.
     */
    private val tabTitles = arrayOf(
        Strings.decode(""), Strings.decode(""), Strings.decode("")
    )
    lateinit var adapter : ViewPagerFragmentAdapter
    lateinit var mediator : TabLayoutMediator

    override fun setupFragments() {
        super.setupFragments()
        fragments.apply {
            add(MakeHistoryVideoFragment())
            add(MakeHistoryPictureFragment())
            add(MakeHistoryLandingFragment())
        }
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun bindViews() {
        super.bindViews()
        vpMine.adapter = adapter
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not destroy and rebuild a page's view.
        vpMine.offscreenPageLimit = 2
        mediator = TabLayoutMediator(tbMine, vpMine) { tab, position ->
            setTabItem(tab, position)
        }
        mediator.attach()
    }

    private fun setTabItem(tab: TabLayout.Tab, position: Int) {
        val inflater = LayoutInflater.from(this@MakeHistoryListActivity)
        val customView = inflater.inflate(R.layout.layout_mine_tab_item, null)
        customView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        customView.tag = position
        // Position 0 is styled as selected when created because it is the first page shown, and
        // the listener below only restyles tabs when the selection changes.
        if (position == 0) {
            customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            customView.findViewById<TextView>(R.id.tvTabItem)
                .setTextColor(Color.parseColor(Strings.decode("")))
        }
        tab.customView = customView
    }

    override fun bindListeners() {
        super.bindListeners()
        imgBack.setOnClickListener {
            finish()
        }

        tbMine.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have no indicator or title to restyle, so they are
                // skipped.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility =
                        View.VISIBLE
                    val selectColor = Color.parseColor(Strings.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(selectColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout
                    // does not shift when it is deselected.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility =
                        View.INVISIBLE
                    val selectColor = Color.parseColor(Strings.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(selectColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }
}
