/*
 * Hosts two pages, MagicFragment and LandingWallpaperFragment, in a ViewPager2 with a tab strip
 * whose tabs use a custom view made of an icon and a title. loadFragments fills the page list and
 * builds the adapter. setupViewPager must run after it, because it reads the lateinit adapter and
 * attaches a TabLayoutMediator that calls configureTab for each tab. initListeners then restyles
 * tabs as the selection changes. Tab styling lives in two places, configureTab for the first tab
 * and the selection listener, so both must keep the same sizes and colours.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import unnamed.Strings

class EffectsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_effects
    }

    private val tabTitles = arrayListOf<String>(
        Strings.decode(""),
        Strings.decode("")
    )

    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * 选中的 table 位置
     */
    var selectedTabPosition = 0

    lateinit var tabLayoutMediator: TabLayoutMediator

    private val fragments = mutableListOf<Fragment>()

    /**
     * Builds the custom tab view for one page. It returns without setting a view when the fragment
     * has no context or the position has no title, so adding a page without adding a title leaves
     * that tab bare. The view is inflated with no parent, and its tag holds the position.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val context: Context = context ?: return
        if (position >= tabTitles.size) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val itemTabLeaderboardRoot = inflater.inflate(R.layout.layout_main_tab_item, null)
        val title = tabTitles[position]
        itemTabLeaderboardRoot.findViewById<TextView>(R.id.tvTabItem).text = title
        itemTabLeaderboardRoot.tag = position
        tab.customView = itemTabLeaderboardRoot

        // Only position 0 starts in the selected style (visible icon, 24sp, selected colour),
        // because the pager opens on page 0. These values must match onTabSelected.
        if (position == 0) {
            itemTabLeaderboardRoot.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            itemTabLeaderboardRoot.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
            itemTabLeaderboardRoot.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_sel_home_tab))
        }
    }

    override fun setupViewPager() {
        super.setupViewPager()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // A limit of 2 keeps both pages alive while either one is shown.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2

        tabLayoutMediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome), requireView().findViewById<ViewPager2>(R.id.vpHome)) { tab, position ->
            configureTab(tab, position)
        }
        // attach() fills the tabs right away, so configureTab runs here and needs tabTitles and
        // the adapter to be ready.
        tabLayoutMediator.attach()
    }

    override fun loadFragments() {
        super.loadFragments()
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // The adapter is assigned here, so this must run before setupViewPager reads it.
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            startActivity(
                Intent(requireContext(), MakeSelectorActivity::class.java)
            )
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped entirely, so selecting one also leaves
                // selectedTabPosition unchanged.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.text_color_sel_home_tab
                    ))
                }
                selectedTabPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the icon's space, so the tab does not shift
                    // when the selection moves.
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 18f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.text_color_no_sel_home_tab
                    ))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { loadData() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
