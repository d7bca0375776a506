/*
 * Shows an author's profile screen: a header with name and avatar, and a two-page pager of that
 * author's video and picture wallpapers joined to a tab strip. readIntentData reads the AuthorBean
 * that start put in the intent, then builds both fragments and the adapter. initViews needs that
 * adapter, so readIntentData must run first. initViews also fills the header and attaches a
 * TabLayoutMediator whose callback builds each tab's custom view. bindListeners restyles those
 * views when selection changes, and loadAuthorStats fetches counts and writes them into the tab
 * titles on the UI thread.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.json.JSONObject

import unnamed.ApiRequestSender
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.NetRequest
import unnamed.Strings

class AuthorUserInfoActivity : BaseActivity() {

    /**
     * Attached at the end of initViews so the tab strip follows the pager's pages; being lateinit,
     * reading it before then throws.
     */
    lateinit var tabMediator: TabLayoutMediator
    /**
     * Set in readIntentData and handed to the pager in initViews.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    companion object Launcher {
        @JvmField
        val EXTRA_AUTHOR = Strings.decrypt("")

        /**
         * The bean travels as an intent extra under EXTRA_AUTHOR, and readIntentData reads it back
         * with getSerializableExtra.
         */
        fun start(context: Context, bean: AuthorBean) {
            val intent = Intent(context, AuthorUserInfoActivity::class.java).apply {
                putExtra(EXTRA_AUTHOR, bean)
            }
            context.startActivity(intent)
        }

        // Builds the custom view of a tab; the first tab starts out selected.
        private fun configureTab(activity: AuthorUserInfoActivity, tab: TabLayout.Tab, index: Int) {
            val tabView = LayoutInflater.from(activity).inflate(R.layout.layout_mine_tab_item, null)
            val itemTitle = activity.tabTitles[index]
            val tvTabItem = tabView.findViewById<TextView>(R.id.tvTabItem)
            tvTabItem.text = itemTitle
            tabView.tag = index
            // Tab 0 gets the same look onTabSelected gives, because the pager opens on page 0.
            // Other tabs only get the unselected colour and keep the layout's own typeface and
            // tvSelectView visibility.
            if (index == 0) {
                tabView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                val selectColor = Color.parseColor(Strings.decrypt(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(selectColor)
                tabView.findViewById<TextView?>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val unSelectColor = Color.parseColor(Strings.decrypt(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(unSelectColor)
            }
            tab.customView = tabView
        }

        private fun onCloseClicked(activity: AuthorUserInfoActivity, view: View) {
            activity.finish()
        }

        /**
         * Replaces each tab's title with a decoded prefix plus a count: tab 0 gets dynamicCount
         * and tab 1 gets staticCount, matching the video-then-picture fragment order. A missing
         * tab or custom view is skipped through the safe calls.
         */
        private fun updateTabCounts(activity: AuthorUserInfoActivity, bean: AuthorWallpaperBean) {
            val tab0 = activity.findViewById<TabLayout>(R.id.tbMine).getTabAt(0)
            val textCount1 = tab0?.customView?.findViewById<TextView>(R.id.tvTabItem)
            textCount1?.text = Strings.decrypt("") + bean.dynamicCount

            val tab1 = activity.findViewById<TabLayout>(R.id.tbMine).getTabAt(1)
            val textCount2 = tab1?.customView?.findViewById<TextView>(R.id.tvTabItem)
            textCount2?.text = Strings.decrypt("") + bean.staticCount
        }
    }

    /**
     * Stays null until readIntentData runs; later readers fall back with ?. or return early.
     */
    private var author: AuthorBean? = null

    override fun readIntentData() {
        super.readIntentData()
        author = intent.getSerializableExtra(EXTRA_AUTHOR) as AuthorBean
        if (author == null) {
            ToastUtils.showShort(Strings.decrypt(""))
            return
        }

        // Both pages filter by author name, with an empty string when the name is null. Index 0 is
        // video and 1 is picture, which tabTitles and updateTabCounts rely on.
        fragments.add(AuthorVideoFragment(author?.name ?: ""))
        fragments.add(AuthorPictureFragment(author?.name ?: ""))
        pagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }

    private val fragments = mutableListOf<Fragment>()

    override fun initViews() {
        super.initViews()
        findViewById<ViewPager2>(R.id.vpMine)!!.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments created while switching tabs.
        findViewById<ViewPager2>(R.id.vpMine)!!.offscreenPageLimit = 2
        findViewById<TextView>(R.id.authorName)!!.text = author?.name

        ImageLoader.with(this)
            .load(author?.headUrl ?: "")
            .apply(
                ImageOptions()
                    .build()
            )
            .into(findViewById(R.id.authorAvatar))

        // The mediator calls configureTab once per adapter position. It passes this activity so
        // the companion helper can read tabTitles.
        tabMediator = TabLayoutMediator(findViewById(R.id.tbMine), findViewById<ViewPager2>(R.id.vpMine)) { tab, index ->
            configureTab(this, tab, index)
        }
        tabMediator.attach()
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.authorClose).setOnClickListener { onCloseClicked(this, it) }
        findViewById<TabLayout>(R.id.tbMine)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have nothing to restyle.
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectColor = Color.parseColor(Strings.decrypt(""))
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(selectColor)
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            // Undoes onTabSelected: it hides the marker, sets the unselected colour and sets a
            // normal typeface.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val unSelectColor = Color.parseColor(Strings.decrypt(""))
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(unSelectColor)
                    tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun loadAuthorStats() {
        // Without an author name no request is sent, so the tabs keep their initial titles.
        val targetAuthor = author?.name ?: return
        val req = JSONObject().apply {
            put(Strings.decrypt(""), targetAuthor)
        }
        ApiRequestSender().sendProfile(req, object : NetRequest.NetRequestListener {
            // Failures are ignored and the tab titles stay unchanged.
            override fun onFailure(json: JSONObject?) {

            }

            // One response field holds a JSON string, which is parsed into AuthorWallpaperBean. A
            // null body or null parse result skips the update, and runOnUiThread moves the view
            // change onto the main thread.
            override fun onSuccess(json: JSONObject?) {
                val data = json?.let {
                    GsonUtils.fromJson(it.optString(Strings.decrypt("")), AuthorWallpaperBean::class.java)
                }
                data?.let { bean ->
                    runOnUiThread { updateTabCounts(this@AuthorUserInfoActivity, bean) }
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_author_user_info

    /**
     * The order of titles must match the fragment order added in readIntentData, since
     * configureTab indexes this array by tab position.
     */
    private val tabTitles = arrayOf(
        Strings.decrypt(""),
        Strings.decrypt("")
    )


}
