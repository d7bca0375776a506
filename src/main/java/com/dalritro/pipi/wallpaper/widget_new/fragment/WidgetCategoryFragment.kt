/*
 * Shows one category of widgets in a refreshable six-column grid, reports item exposures and taps
 * to EventTracker3, and opens the matching detail screen when an item is tapped. Pull-to-refresh
 * and onFragmentResume call requestWidgets, which clears the exposure history and asks
 * WidgetCategoryPresenter for the list. The presenter answers through onWidgetListLoaded, which
 * picks the entry for this categoryCode, hands it to submitWidgets and schedules a new exposure
 * check. The span lookup, the click handler and the exposure listener all read the adapter's data
 * list, so each checks positions against its size. The host sets the public vars to choose what is
 * loaded and which screen a tap opens.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget.SuperWidgetListAdapter as WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener

import kotlinx.android.synthetic.main.fragment_widget_category.*

import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetListCallback as WidgetCategoryView

class WidgetCategoryFragment : BaseFragment(), WidgetCategoryView {

    private val adapter: WidgetCategoryListAdapter by lazy { WidgetCategoryListAdapter() }
    /**
     * Created on first use, which also registers this fragment as the callback, so the first fetch
     * is wired before its request goes out.
     */
    private val presenter by lazy { WidgetCategoryPresenter().apply { setWidgetListCallback(this@WidgetCategoryFragment) } }

    /**
     * The base listener asks getItemCount and getItemAt which positions can be reported, and calls
     * onItemExposed for each one it reports.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        override fun getItemCount(): Int = adapter.data.size

        override fun getItemAt(position: Int): Pair<Boolean, String?> {
            // A position outside the current data yields (false, null), so the base class skips
            // it, for example when the list was replaced after the scroll.
            if (position < 0 || position >= adapter.data.size) return Pair(false, null)
            val item = adapter.data[position]
            val code= item.widgetCode ?: ""
            // A null widgetCode becomes an empty string, and an item whose code equals the decoded
            // constant is flagged false and never reported.
            return Pair(code != StringDecoder.decode(""), code)
        }

        override fun onItemExposed(position: Int, code: String) {
            if (position < 0 || position >= adapter.data.size) return
            val item = adapter.data[position]
            // A tag is added only for vipStatus 1 or 2 and for the two matched labels, so the
            // joined string can be empty.
            val labelList = arrayListOf<String>()
            val vipType=item.vipStatus
            when(vipType){
                1->labelList += StringDecoder.decode("")
                2->labelList += StringDecoder.decode("")
            }
            when(item.label){
                StringDecoder.decode("")->labelList += StringDecoder.decode("")
                StringDecoder.decode("")->labelList += StringDecoder.decode("")
            }
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    labelList.joinToString (StringDecoder.decode("")),
                    widgetCode = item.widgetCode?:"",
                )
            )
        }
    }

    /**
     * Read on resume to decide whether to reload, and on tap to pick the SuperWidgetDetailAct
     * starter, where autoRefresh is checked before directLaunch.
     */
    var directLaunch = false
    var autoRefresh = false
    var categoryCode: String = ""
    var pageSource: String = ""
    /**
     * Passed only to SuperWidgetDetailAct.startWithId, which is used only when autoRefresh is set.
     */
    var selectedIndex: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_category
    }

    override fun initView() {
        super.initView()
        srlWidget.setRefreshHeader(ClassicsHeader(requireContext()))
        // Six-column grid; the span of each item follows the widget's size
        val layoutManager = GridLayoutManager(requireContext(), 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position past the data list, or an item that is not a WidgetInfoBean, gets
                // span 0.
                if (position >= adapter.data.size) return 0
                return when (val item = adapter.data[position] as? WidgetInfoBean ?: return 0) {
                    else -> {
                        when {
                            // Island and Airpods items take 3 of 6 columns, so two fit per row.
                            // Sizes 2x2, 1x2 and 2x1 take 2, so three fit. 4x2 takes 4, 4x4 and
                            // 3x6 take 3, and any other size fills the row.
                            item.isDesktopIsland() || item.isAirpods() -> 3
                            item.wide == 2 && item.height == 2 -> 2
                            item.wide == 1 && item.height == 2 -> 2
                            item.wide == 2 && item.height == 1 -> 2
                            item.wide == 4 && item.height == 2 -> 4
                            item.wide == 4 && item.height == 4 -> 3
                            item.wide == 3 && item.height == 6 -> 3
                            else -> 6
                        }
                    }
                }
            }
        }
        rvWidget.layoutManager = layoutManager
        rvWidget.adapter = adapter
    }

    override fun setListeners() {
        super.setListeners()
        srlWidget.setOnRefreshListener {
            requestWidgets()
        }
        // A tap is ignored when it is out of range, is not a WidgetInfoBean, or has the excluded
        // code. Otherwise it is tracked and then routed.
        adapter.setOnItemClickListener { adapter, _, i ->
            if (i >= adapter.data.size) return@setOnItemClickListener
            val widgetInfoBean = adapter.data[i] as? WidgetInfoBean ?: return@setOnItemClickListener
            if (widgetInfoBean.widgetCode == StringDecoder.decode("")) return@setOnItemClickListener
            val labelList = arrayListOf<String>()
            val vipType=widgetInfoBean.vipStatus
            when(vipType){
                1->labelList += StringDecoder.decode("")
                2->labelList += StringDecoder.decode("")
            }
            when(widgetInfoBean.label){
                StringDecoder.decode("")->labelList += StringDecoder.decode("")
                StringDecoder.decode("")->labelList += StringDecoder.decode("")
            }
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    labelList.joinToString (StringDecoder.decode("")),
                    widgetCode = widgetInfoBean.widgetCode?:"",
                )
            )
            // The first matching branch wins, so a super widget that is also an island opens the
            // super detail screen. Each branch is also taken when categoryCode equals its decoded
            // constant, whatever the item type.
            when {
                categoryCode == StringDecoder.decode("") || widgetInfoBean.isSuperWidget() -> {
                    if(autoRefresh) {
                        SuperWidgetDetailAct.startWithId(requireContext(), selectedIndex, widgetInfoBean.widgetCode ?: "")
                    } else if(directLaunch) {
                        SuperWidgetDetailAct.start(requireContext(), widgetInfoBean.widgetCode ?: "")
                    } else {
                        SuperWidgetDetailAct.startWithExtra(requireContext(),pageSource, widgetInfoBean.widgetCode ?: "")
                    }
                }
                categoryCode == StringDecoder.decode("") || widgetInfoBean.isDesktopIsland() -> {
                    DesktopIslandMainActivity.launchWithExtras(requireContext(),pageSource, widgetInfoBean.widgetCode ?: "")
                }
                categoryCode == StringDecoder.decode("") || widgetInfoBean.isAirpods() -> {
                    AirpodsMainAct.startWithExtra(requireContext(),pageSource, widgetInfoBean.widgetCode ?: "")
                }
                else -> {
                    // Only this screen receives the whole bean. The other screens receive just the
                    // widget code.
                    WidgetDetailAct.startWithWidgetInfo(requireContext(), pageSource, widgetInfoBean)
                }
            }
        }

        // Exposures are counted only once this listener is attached here.
        rvWidget.addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun onVisible() {
        super.onVisible()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEventParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                page = pageSource,
            )
        )
        // onVisible can run while there is no view or list, so it returns before scheduling a
        // check on a missing RecyclerView.
        getView()?: return
        rvWidget ?: return
        itemExposureOnScrollListener.scheduleExposureCheck(rvWidget)
    }

    private fun requestWidgets() {
        // The exposure history is cleared before fetching, so items from the new list can be
        // reported again.
        itemExposureOnScrollListener.clearExposed()
        presenter.fetchWidgetList(categoryCode)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // A reload on resume happens only when a launch flag is set and categoryCode matches the
        // decoded constant. Otherwise data arrives only by pull-to-refresh or a direct
        // submitWidgets call.
        if (directLaunch || autoRefresh) {
            if (categoryCode == StringDecoder.decode("")) {
                requestWidgets()
            }
        }
    }

    override fun accept(i: Int) {
    }

    override fun onWidgetListLoaded(widgetListDto: WidgetListDto) {
        // The refresh spinner stops first. A null widgetInfoList or a missing category yields an
        // empty list, which clears the grid.
        srlWidget.finishRefresh()
        val list = (widgetListDto.widgetInfoList?.find { it.categoryCode == categoryCode })?.widgetList ?: listOf()
        submitWidgets(list)
        itemExposureOnScrollListener.scheduleExposureCheck(rvWidget)
    }

    /**
     * For any VIP user, items with the excluded code are dropped, so five items with one match
     * show four. A new ArrayList is handed to the adapter, so it holds its own list rather than
     * the caller's.
     */
    fun submitWidgets(list: List<WidgetInfoBean>) {
        var newData = list
        if (AppUserManager.hasAnyVip()) {
            val filtered = ArrayList<WidgetInfoBean>()
            for (item in list) {
                if (item.widgetCode != StringDecoder.decode("")) {
                    filtered.add(item)
                }
            }
            newData = filtered
        }
        adapter.setNewInstance(ArrayList<WidgetInfoBean>(newData))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
