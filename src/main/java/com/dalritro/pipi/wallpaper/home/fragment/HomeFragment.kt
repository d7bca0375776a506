/*
 * Hosts a category-tabbed wallpaper home screen: it asks HomePresenter for categories of its
 * listType, then builds one WallpaperListFragment per category into a ViewPager2 linked to a
 * TabLayout. The presenter reports back through showCategories on success or accept on failure,
 * and accept reveals a retry layout. Tab selection, the category popup and the pager stay in sync
 * through selectedPosition and selectedCategory, and each selection refreshes the visible child
 * and records an exposure event. initData must run before initViews, because initViews reads the
 * lateinit pagerAdapter.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListView
import unnamed.CategorySelectListener
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.Strings

class HomeFragment : BaseFragment(), CategoryListView {

    /**
     * Passed to the presenter and to every child fragment, so withListType has to be called before
     * loadData runs.
     */
    var listType = 0
    var selectedPosition = 0
    var selectedCategory: CategoryBean? = null

    /**
     * Indexed by tab position: configureTab, onTabSelected and selectCategoryByName all assume
     * that index i here is tab i.
     */
    private val categories = arrayListOf<CategoryBean>()

    /**
     * Shared with pagerAdapter by reference; showCategories appends to it and then tells the
     * adapter to reload.
     */
    private val fragments = mutableListOf<Fragment>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var presenter: HomePresenter
    lateinit var tabMediator: TabLayoutMediator

    override fun initViews() {
        super.initViews()
        // Throws if initData has not assigned pagerAdapter yet, since it is lateinit.
        vpHome.adapter = pagerAdapter
        vpHome.offscreenPageLimit = 2

        // Only built here; the tabs appear once showCategories calls attach, which invokes
        // configureTab for each adapter position.
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            configureTab(tab, position)
        }
    }

    override fun initData() {
        super.initData()
        // Balanced by the unregister call in onDestroy, not onDestroyView, so the subscription
        // outlives the view.
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
    override fun getLayoutId() = R.layout.layout_fragment_home

    override fun loadData() {
        super.loadData()
        // 调用Presenter加载分类数据
        presenter.loadCategories(listType)
    }

    override fun initTabListeners() {
        super.initTabListeners()

        // 给CategoryPopLayout添加选择监听
        categoryPopLayout?.withOnSelectListener(object : CategorySelectListener {
            override fun onSelect(position: Int) {
                // 选择分类后同步到tabs
                tbHome.selectTab(tbHome.getTabAt(position))
            }
        })

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs lacking a custom view, such as those configureTab skipped, change nothing
                // here.
                if (tab.customView == null) return
                try {
                    // The tag was stored by configureTab; if the cast fails, the exception is
                    // swallowed and the previous selectedCategory stays in place.
                    val position = tab.customView?.tag as Int
                    selectedCategory = if (position < categories.size) {
                        categories[position]
                    } else null
                } catch (e: Exception) {
                }

                // Runs after selectedCategory is updated, so the event carries the newly chosen
                // category's name.
                trackCategoryExposure()

                tab.customView?.let {
                    val tvTitle = it.findViewById<TextView>(R.id.tvTabItem)
                    tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                // Remembered so the popup opened by imgHomeMore can highlight the same position.
                selectedPosition = tab.position
                refreshCurrentFragment()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    val tvTitle = it.findViewById<TextView>(R.id.tvTabItem)
                    // Reverses the highlight set in onTabSelected: the title colour is restored
                    // and the indicator is hidden but keeps its space.
                    tvTitle?.setTextColor(Color.parseColor(Strings.decode("")))
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Retry after a failure shown by accept; it repeats the presenter request.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun initMoreListener() {
        super.initMoreListener()
        imgHomeMore.setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""), Strings.decode(""),
                    Strings.decode(""), Strings.decode(""),
                    type = Strings.decode(if (listType == 0) "" else ""),
                )
            )
            // Opens the popup at the current tab; the popup's listener then calls selectTab when
            // the user picks an entry.
            categoryPopLayout.withPosition(selectedPosition).visibility = View.VISIBLE
        }
    }
    override fun trackCategoryExposure() {
        super.trackCategoryExposure()
        // Logs only when MainFragment's current tab matches this list type (0 with 0, 1 with 1);
        // any other combination records nothing.
        when{
            MainFragment.currentTab == 0 && listType == 0 ->{
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""),
                        action = Strings.decode(""), category = selectedCategory?.name?:"",
                        type = Strings.decode(""),
                    )
                )
            }
            MainFragment.currentTab == 1 && listType == 1 ->{
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""),
                        action = Strings.decode(""), category = selectedCategory?.name?:"",
                        type = Strings.decode(""),
                    )
                )
            }
        }
    }
    /**
     * 实现分类加载成功回调
     */
    override fun showCategories(tabs: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE

        // Example: defaultShow flags [false, true, false] give 1; if no flag is set, indexOfFirst
        // returns -1, which falls back to 0.
        val defaultIndex = tabs.indexOfFirst { it.defaultShow }.let { if (it == -1) 0 else it }
        // Replaced before attach so that configureTab reads the new names.
        categories.clear()
        this.categories.addAll(tabs)
        if (tabs.isNotEmpty()) {
            selectedCategory = tabs[0]
        }

        // 给CategoryPopLayout设置tabs
        categoryPopLayout?.setTabs(tabs)

        // 创建对应的子页面Fragment
        for (element in tabs) {
            // Each child gets its category and this fragment's listType at creation.
            fragments.add(
                WallpaperListFragment().withCategory(element).withListType(listType)
            )
        }

        // The adapter must know the page count before attach, because the mediator creates one tab
        // per page.
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        // TabLayoutMediator rejects a second attach on the same instance.
        tabMediator.attach()

        // Posted so the jump, made without animation, happens after the adapter change and the tab
        // creation have been applied.
        vpHome?.post { vpHome?.setCurrentItem(defaultIndex, false) }
    }

    /**
     * 实现error加载失败回调
     */
    override fun accept(code: Int) {
        // Failure path: records an event whose type depends on listType, where values other than 0
        // or 1 give an empty type, and then shows the retry layout.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""), Strings.decode(""),
                Strings.decode(""), Strings.decode(""),
                type = when(listType){
                    0 -> Strings.decode("")
                    1 -> Strings.decode("")
                    else -> ""
                }
            )
        )
        clNoNetRoot?.visibility = View.VISIBLE
    }

    /**
     * 配置TabLayout的每个tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Skips positions with no category or a detached fragment, leaving the tab without a
        // custom view.
        if (position >= categories.size || context == null) return
        val tabName = categories[position].name
        tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)?.apply {
            findViewById<TextView>(R.id.tvTabItem)?.text = tabName
            // Read back in onTabSelected to find the category.
            tag = position
            // Tab 0 starts highlighted because TabLayout selects the first tab without calling
            // onTabSelected for it.
            if (position == 0) {
                findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取当前Fragment
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // Returns -1 when no tab is selected; the resulting index exception is caught and
            // yields null.
            val currentPosition = tbHome.selectedTabPosition
            if (currentPosition >= fragments.size) return null
            fragments[currentPosition] as? BaseFragment
        } catch (exception :Exception){
            null
        }

    }

    /**
     * 刷新当前Fragment
     */
    override fun refreshCurrentFragment() {
        getCurrentFragment()?.refreshData()
    }
    /**
     * 列表类型是否为 0
     */
    private fun isDefaultType() = listType == 0

    /**
     * 切换到名称匹配的分类页
     */
    fun selectCategoryByName(){
        // This return exits the whole function at the first matching name, because forEachIndexed
        // is inline.
        categories.forEachIndexed { index, it ->
            if (Strings.decode("") == it.name){
                vpHome?.setCurrentItem(index, false)
                return
            }
        }
    }
    /**
     * 设置列表类型并返回自身
     */
    fun withListType(listType : Int) :HomeFragment{
        // Returns this so the call can be chained onto the constructor.
        this.listType = listType
        return this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }
    /**
     * 实现view销毁回调
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
