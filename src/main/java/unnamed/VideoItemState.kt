/*
 * Groups a list item's view holder with a play URL and a local video path.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoItemState(
        val holder: BaseViewHolder,
        val playUrl: String,
        val videoLocalPath: String
)
