/*
 * Supplies the load-more footer layout to BaseLoadMoreView, along with the child view for each
 * state (loading, failed, end, complete). Each child view is found by id through the view holder.
 * Only the end view is customized: if a non-empty loadEndStr was given, that text replaces the
 * text of the TextView inside the end container.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wallpaper.tactile.R

class LoadEndView(var context: Context, private var loadEndStr: String = "") : BaseLoadMoreView() {
    override fun getRootView(group: ViewGroup): View {
        return group.getItemView(R.layout.layout_custom_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        val view = holder.getView<FrameLayout>(R.id.load_more_load_end_view)
        // With the default empty string, the layout's own end text is left as it is.
        if (loadEndStr.isNotEmpty()) {
            // This id comes from a different package's R class than the other ids, and the text is
            // set again each time the end view is requested.
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLoadMoreEnd)
                .apply {
                    text = loadEndStr
                }
        }
        return view
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }
}
