package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wallpaper.tactile.R

class LoadEndView(var context: Context, private var loadEndStr: String = "") : LoadMoreView() {
    override fun createView(group: ViewGroup): View {
        return ViewFactory.inflate(group, R.layout.layout_custom_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getEndView(holder: BaseViewHolder): View {
        val view = holder.getView<FrameLayout>(R.id.load_more_load_end_view)
        if (loadEndStr.isNotEmpty()) {
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLoadMoreEnd)
                .apply {
                    text = loadEndStr
                }
        }
        return view
    }

    override fun getCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }
}
