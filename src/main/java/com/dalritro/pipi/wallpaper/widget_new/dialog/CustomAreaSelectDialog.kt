/*
 * Shows a bottom popup for picking an area from a three-column grid of hot areas or from search
 * results, with both lists read from asset JSON in onCreate. Typing filters the full location list
 * and swaps the hot group for the search group, and clearing the text swaps them back. A tap turns
 * the item into a LocationBean tagged 2 for hot or 3 for search, hands it to the listener and
 * dismisses. Dismissing resets the search, so each showing opens in hot mode.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationSelectBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import unnamed.EventTracker3
import unnamed.Strings

@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog(
    context: Context,
    private val locationListener: LocationSelectListener
) : BaseBottomPopupView(context) {
    /**
     * Null hides the current-location row, cl1. Set through setCurrentLocation.
     */
    private var currentLocation: LocationBean? = null
    /**
     * Full searchable list. It is never shown directly; filterByKeyword copies matches from it
     * into searchAdapter.
     */
    private val locations: MutableList<LocationSelectBean> = mutableListOf()
    private val hotAdapter: HotAreaAdapter = HotAreaAdapter()
    private val searchAdapter: SearchAreaAdapter = SearchAreaAdapter()
    override fun getImplLayoutId(): Int = R.layout.dialog_widget_area_select

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.rvHot) as RecyclerView).run {
            layoutManager = GridLayoutManager(context, 3)
            adapter = hotAdapter
        }
        (findCachedView(R.id.rvSearch) as RecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = searchAdapter
        }
        (findCachedView(R.id.tvCancel) as TextView).setOnClickListener {
            dismiss()
        }
        (findCachedView(R.id.etSearch) as CustomEditText).run {
            setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
                override fun onTextChanged(text: String) {
                    filterByKeyword(text)
                }
            })
            // Returning false lets the touch still reach the edit text for focus and the keyboard.
            // Only ACTION_DOWN is reported, so a tap yields one event.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    reportEvent(Strings.decrypt(""))
                }
                false
            }
        }

        // Only hot-area picks are tracked, with the district name as the detail. Search picks send
        // no event.
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val selectBean = hotAdapter.data[position]
            selectLocation(selectBean, 2)
            dismiss()
            reportEvent(Strings.decrypt(""), detail = selectBean.districtCn)
        }
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            selectLocation(searchAdapter.data[position], 3)
            dismiss()
        }
        loadHotAreas()
        loadLocations()
        setSearchMode(false)
    }

    override fun onShow() {
        super.onShow()
        reportEvent(Strings.decrypt(""), Strings.decrypt(""))
    }

    /**
     * Each unlock field falls back to an empty string when getUnlockInfo(), or any link in its
     * chain, is null, so tracking never fails on a missing session.
     */
    private fun reportEvent(
        action: String,
        category: String = Strings.decrypt(""),
        detail: String = ""
    ) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action,
                category = category,
                detail = detail,
                weakAct = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                widgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: "",
                unlockChannel = WidgetDetailAct.getUnlockInfo()?.unlockWay ?: ""
            )
        )
    }

    /**
     * Before creation the views do not exist, so this only stores the location and onCreate
     * applies it. After creation it redraws at once and also forces hot mode, which hides any
     * search in progress.
     */
    fun setCurrentLocation(location: LocationBean) {
        currentLocation = location
        if (isCreated) {
            setSearchMode(false)
        }
    }

    private fun loadHotAreas() {
        val hotAreas = GsonUtils.fromJson<MutableList<LocationSelectBean>>(
            ResourceUtils.readAssets2String(Strings.decrypt("")),
            object : TypeToken<MutableList<LocationSelectBean>>() {}.type
        )
        // Hands the adapter a fresh list rather than the parsed one.
        hotAdapter.setNewData(mutableListOf<LocationSelectBean>().apply {
            addAll(hotAreas)
        })
    }

    private fun loadLocations() {
        val result = GsonUtils.fromJson<MutableList<LocationSelectBean>>(
            ResourceUtils.readAssets2String(Strings.decrypt("")),
            object : TypeToken<MutableList<LocationSelectBean>>() {}.type
        )
        // Clearing first makes a second call replace the list instead of doubling it.
        locations.clear()
        locations.addAll(result)
    }

    /**
     * The hot and search groups are always opposite. The current-location row and its text are
     * only refreshed when leaving search mode, and the row stays hidden while currentLocation is
     * null.
     */
    private fun setSearchMode(search: Boolean) {
        if (search) {
            (findCachedView(R.id.gpHot) as Group).visibility = GONE
            (findCachedView(R.id.gpSearch) as Group).visibility = VISIBLE
        } else {
            (findCachedView(R.id.gpHot) as Group).visibility = VISIBLE
            (findCachedView(R.id.gpSearch) as Group).visibility = GONE
            (findCachedView(R.id.cl1) as ConstraintLayout).run {
                visibility = if (currentLocation == null) GONE else VISIBLE
                currentLocation?.let { location ->
                    (findCachedView(R.id.tvCurrent) as TextView).text =
                        Strings.decrypt("") + location.cityAndDistrict()
                }
            }
        }
    }


    private fun filterByKeyword(keyword: String) {
        // Empty text also empties the results, so stale matches do not flash when search mode is
        // entered again.
        if (keyword.isEmpty()) {
            setSearchMode(false)
            searchAdapter.setNewData(mutableListOf())
        } else {
            setSearchMode(true)
            // Matching is a case-sensitive substring test on searchCn, in list order. For example,
            // keyword "an" keeps an item whose searchCn is "Xian" and drops one whose searchCn is
            // "XIAN".
            val searchResult = locations.filter { item ->
                item.searchCn.contains(keyword)
            }
            searchAdapter.setNewData(searchResult.toMutableList())
        }

    }

    /**
     * The type passes to toLocationBean to record where the pick came from: 2 from the hot grid, 3
     * from search.
     */
    private fun selectLocation(selectBean: LocationSelectBean, type: Int) {
        val location = selectBean.toLocationBean(type)
        locationListener.onLocationSelected(location)
    }

    interface LocationSelectListener {
        fun onLocationSelected(location: LocationBean)
    }

    class HotAreaAdapter :
        BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_hot) {
        override fun convert(helper: BaseViewHolder, item: LocationSelectBean) {
            helper.itemView.run {
                // The item layout's root is expected to be the TextView itself. Any other root is
                // left unbound rather than throwing.
                if (this !is TextView) return
                text = item.districtCn
            }
        }
    }

    class SearchAreaAdapter :
        BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_search) {
        override fun convert(helper: BaseViewHolder, item: LocationSelectBean) {
            helper.itemView.run {
                if (this !is TextView) return
                text = item.searchCn
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Resets both the results and the field, so reopening starts in hot mode with an empty
        // search box.
        filterByKeyword("")
        (findCachedView(R.id.etSearch) as CustomEditText).setText("")
    }

    override fun onDestroy() {
        viewCache.clear()
    }

    // Views already looked up by id
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Same lookup-once cache as the rationale dialog. Misses are not stored.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

}
