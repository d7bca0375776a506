/*
 * Supplies the footer views that BaseLoadMoreView switches between for the list's load-more
 * states, all looked up inside layout_home_tab_list_foot from getRootView. The end-of-list view
 * also opens SuggestAct when its feedback row is tapped, using the context given to the
 * constructor.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.home.act.SuggestAct

class LoadMoreFooterAdapter(var context: Context) : BaseLoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        val loadEnd: LinearLayout = holder.getView(R.id.load_more_load_end_view)
        // The feedback row id comes from a different R class than the other footer ids.
        val flFeedBack: LinearLayout = loadEnd.findViewById(com.dalritro.pipi.wallpaper.R.id.rlListFootFeedback)
        // setOnClickListener replaces any earlier listener, so repeated calls for the same holder
        // do not stack handlers.
        flFeedBack.setOnClickListener {
            context.startActivity(Intent(context, SuggestAct::class.java))
        }
        return loadEnd
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_home_tab_list_foot)
    }
}
