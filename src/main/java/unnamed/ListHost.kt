package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list adapter that tells its RecyclerView and the video id of an item. */
interface ListHost {
    fun getHostRecyclerView(): RecyclerView

    fun getVideoIdAt(position: Int): String
}
