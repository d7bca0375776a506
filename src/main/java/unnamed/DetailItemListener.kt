package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A detail adapter that follows the pager's scrolling. */
interface DetailItemListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
