package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Page and exposure reports of the main screens, through [EventTracker3]: the tab shown, a view shown, the pay
 * page left, and the items of a list that stand on screen when it stops scrolling.
 */
object AnalyticsHelper {

    private fun report(eventName: String, params: Any? = null) = EventTracker3.track(eventName, params)

    fun trackHome() = report("trackHome")

    fun trackMine() = report("trackMine")

    fun trackFreeView(view: View?) {
        if (view?.visibility == View.VISIBLE) report("trackFreeView", EventTracker3.buildParams(view.id))
    }

    fun trackPageExit() = report("trackPageExit")

    fun clearFlags() = trackPageExit()

    fun hideLoading() = trackPageExit()

    fun attach(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.childCount == 0) return
                val first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
                val last = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                report("trackRecyclerViewScroll", EventTracker3.buildParams(first, last))
            }
        })
    }

    fun attachTo(recyclerView: RecyclerView?) = attach(recyclerView)

    fun bindRecyclerView(recyclerView: RecyclerView?) = attach(recyclerView)

    fun trackRecyclerViewScroll(recyclerView: RecyclerView?) = attach(recyclerView)
}
