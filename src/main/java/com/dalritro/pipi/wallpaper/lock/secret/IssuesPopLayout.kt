/*
 * Popup panel that shows a fixed, vertical list of six IssuesEnum entries. All child views are
 * inflated and wired one frame after construction, through post. Row taps and the close icon are
 * passed on to the Listener given to setListener. If no listener is set, taps do nothing.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IssuesPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context,attrs) {

    interface Listener{
        fun onItemSelected(issuesEnum: IssuesEnum)
        fun onClose()
    }

    private var adapter = IssuesSelectAdapter()
    private var listener: Listener?=null

    /**
     * Each row shows only the entry's key in its textDetail field.
     */
    inner class IssuesSelectAdapter : BaseQuickAdapter<IssuesEnum,BaseViewHolder>(R.layout.item_text_lock_secret_protection_issues_pop_list){
        override fun convert(holder: BaseViewHolder, ie: IssuesEnum) {
            val tvShow = holder.itemView.findViewById<TextView>(R.id.textDetail)
            tvShow.text = ie.key
        }
    }

    init {
        // Deferring setup with post means the child views, including popRecyclerView and close, do
        // not exist right after construction. Code that looks them up too early gets null.
        post {
            setup(this)
        }
    }

    /**
     * The order matters: initRecyclerView inflates the layout that initListeners searches for the
     * close view, so swapping them would make that findViewById fail.
     */
    private fun setup(layout: IssuesPopLayout) {
        layout.initRecyclerView()
        layout.initListeners()
        layout.loadIssues()
    }

    private fun initRecyclerView() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_text_lock_secret_protection_issues_pop_list,
            this)
        findViewById<RecyclerView>(R.id.popRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.popRecyclerView).adapter = adapter
    }

    private fun initListeners() {
        // The position i indexes the adapter's current data, so the cast always holds while only
        // IssuesEnum lists are loaded.
        adapter.setOnItemClickListener { adapter,view,i->
            val ie = adapter.data[i] as IssuesEnum
            listener?.onItemSelected(ie)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            listener?.onClose()
        }

    }

    /**
     * setNewInstance replaces any earlier data with this list, in order issues_1 through issues_6.
     */
    private fun loadIssues() {
        val list = ArrayList<IssuesEnum>()
        list.add(IssuesEnum.issues_1)
        list.add(IssuesEnum.issues_2)
        list.add(IssuesEnum.issues_3)
        list.add(IssuesEnum.issues_4)
        list.add(IssuesEnum.issues_5)
        list.add(IssuesEnum.issues_6)
        adapter.setNewInstance(list)
    }

    /**
     * The listener is read only when a click happens, so calling this before the deferred setup
     * runs still takes effect.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

}
