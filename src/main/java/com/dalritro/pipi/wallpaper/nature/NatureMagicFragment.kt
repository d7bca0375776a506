/*
 * Shows content categories as tabs over a ViewPager2, one MagicItemFragment page per category.
 * initData registers for EventBus and creates the presenter and the pager adapter. initView then
 * gives the adapter to the pager and builds the tab mediator, so initData has to run first. When
 * showCategories receives a list, it refills the shared categories and fragments lists and
 * re-attaches the mediator. accept shows a no-network panel, and tapping that panel requests the
 * categories again.
 */
package com.dalritro.pipi.wallpaper.nature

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
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CategoryListView
import unnamed.CategorySelectListener
import unnamed.AppUserManager
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.Strings

class NatureMagicFragment : BaseFragment(), CategoryListView {

    /**
     * Built in initData with this fragment as its CategoryListView, and used by loadCategories.
     */
    lateinit var presenter: HomePresenter
    /**
     * Holds the last list given to showCategories, so index i here matches tab i and page i.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * This same list instance is handed to the adapter in initData and is refilled in place by
     * showCategories.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    lateinit var mediator: TabLayoutMediator
    lateinit var adapter: ViewPagerFragmentAdapter
    var selectedTabPosition: Int = 0
    /**
     * Set to the first category by showCategories, then replaced on each tab selection using the
     * tag stored on the tab view.
     */
    var currentCategory: CategoryBean? = null

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

    override fun accept(showType: Int) {
        // Ignores showType and only reveals the no-network panel; showCategories hides it again.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    override fun initView() {
        super.initView()
        // adapter is lateinit and assigned in initData, so reaching this line earlier throws
        // UninitializedPropertyAccessException.
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // Only built here; it is attached in showCategories after the fragment list has been
        // filled.
        mediator =
            TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome), requireView().findViewById<ViewPager2>(R.id.vpHome),
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(
                        tab: TabLayout.Tab,
                        position: Int
                    ) {
                        val context = context
                        // If the position has no category or the fragment is detached, the tab
                        // gets no custom view, and the select and unselect listeners then skip it.
                        if (position < categories.size && context != null) {
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item, null)
                            val name = categories[position].name
                            view.findViewById<TextView>(R.id.tvTabItem).text = name
                            // onTabSelected reads this index back to find the category.
                            view.tag = position
                            tab.customView = view
                        }
                    }
                })
        requireView().findViewById<ImageView>(R.id.tabNatureVip).visibility =
            if (AppUserManager.isQualifiedUser()) View.GONE else View.VISIBLE
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.tabNatureTitle).text = Strings.decrypt("")
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.withOnSelectListener(object : CategorySelectListener{
            override fun onSelect(index: Int) {
                requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).selectTab(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).getTabAt(index))
            }
        })

        requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                if(tab.customView == null)
                    return
                try{
                    // If the tag is not an Int, the cast throws inside the try and currentCategory
                    // keeps its earlier value.
                    val index = tab.customView?.tag as Int
                    // For example, with 4 categories a tag of 5 sets currentCategory to null.
                    currentCategory = if(index < categories.size){
                        categories[index]
                    }else{
                        null
                    }
                }catch (e:Exception){

                }
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    val textView = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_sel_home_tab))
                }
                // Records the TabLayout position, not the tag.
                selectedTabPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null)
                    return
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    val textView = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_no_sel_home_tab))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // Retry: asks the presenter for the categories again.
            loadCategories()
        }
    }

    override fun setupVipClick() {
        super.setupVipClick()
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setOnClickListener {
            // Dispatches the VIP event first, then sends the tracking event.
            EventDispatcher2.dispatch(requireContext(), EventHelper().apply { fromPage = Strings.decrypt("") })
            val eventTracker3 = EventTracker3
            eventTracker3.track(
                Strings.decrypt(""),
                eventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
            )
        }
    }

    override fun loadCategories() {
        super.loadCategories()
        presenter.loadCategories(3)
    }

    override fun getLayoutId() = R.layout.layout_fragment_magic_nature


    override fun showCategories(list: ArrayList<CategoryBean>) {
        // With exactly one category the tab strip is hidden; nothing shown here sets it visible
        // again.
        if(list.size == 1){
            requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).visibility = View.GONE
        }
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.GONE
        // Picks the first category flagged defaultShow, or 0 if none is flagged; with flags false,
        // true, true this gives 1.
        var defShow = 0
        for(i in 0 until list.size){
            if(list[i].defaultShow){
                defShow = i
                break
            }
        }
        categories.clear()
        categories.addAll(list)
        if(list.isNotEmpty()){
            // This is only a starting value: once the pager moves to defShow, the mediator selects
            // that tab and onTabSelected replaces it.
            currentCategory = list[0]
        }
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(list)
        // Detached so that attach can rebuild every tab through onConfigureTab using the new
        // categories.
        mediator.detach()
        fragments.clear()
        list.forEach {
            fragments.add(MagicItemFragment(it))
        }
        // Passes the same list instance again, then tells the pager that every page may have
        // changed.
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // switch to the default category once the pager has been laid out
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(defShow,false)
        }
    }
}
