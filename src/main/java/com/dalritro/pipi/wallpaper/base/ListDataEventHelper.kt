/*
 * Reports each item id that becomes completely visible in a host RecyclerView, once per id,
 * through a callback. bind stores the host and callback and attaches a scroll listener, which
 * scans the visible positions whenever scrolling stops. unbind detaches the listener, and
 * clearReportedIds lets ids be reported again.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListHost as ReportAdapter

class ListDataEventHelper {
    var host: ReportAdapter? = null
    var reportedIds: ArrayList<String> = arrayListOf()
    var callback: (data: EventBean) -> Unit = {}
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state triggers a scan, so items that pass by mid-fling are never
            // reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    // Reports every completely visible item once, skipping empty ids.
    fun reportVisibleItems() {
        try {
            val layoutManager: RecyclerView.LayoutManager? = host?.getHostRecyclerView()?.layoutManager
            // GridLayoutManager extends LinearLayoutManager, so grids work too. Any other layout
            // manager reports nothing.
            if (layoutManager is LinearLayoutManager) {
                val firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastIndex = layoutManager.findLastCompletelyVisibleItemPosition()

                // For example, if positions 2 to 4 are fully visible, three ids are looked up.
                for (i in firstIndex..lastIndex) {
                    val id = host?.getVideoIdAt(i) ?: ""

                    // contains scans the list linearly, so each check costs more as more ids are
                    // reported.
                    if (reportedIds.contains(id) || TextUtils.isEmpty(id)) continue

                    reportedIds.add(id)

                    callback.invoke(
                        EventBean(
                            id
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // An exception ends the current pass, and items after the failing one wait for the
            // next idle state.
            e.printStackTrace()
        }
    }

    fun clearReportedIds() {
        reportedIds.clear()
    }

    /**
     * The host and callback stay set, so calling bind again reattaches the listener.
     */
    fun unbind() {
        (host)?.getHostRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    fun bind(host: ReportAdapter, function: (event: EventBean) -> Unit) {
        this.host = host
        this.callback = function
        (host)?.getHostRecyclerView()?.addOnScrollListener(scrollListener)
    }

    @Keep
    data class EventBean(
        var beanId: String
    )
}
