/*
 * An inline overlay form of the category picker: a RelativeLayout that inflates the picker layout
 * into itself and shows tabs in a four-column grid. Setup is deferred with post, so setTabs and
 * withPosition may be called before the grid exists. Tapping a cell reports its index to
 * onSelectListener and hides the view. Tapping the close icon or the view's own background also
 * hides it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.CategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context,attrs) {
    ///选中的位置
    var position = 0
    private var adapter: Adapter? = null
    ///分类
    private var tabs = ArrayList<CategoryBean>()
    ///选中
    var onSelectListener: CategorySelectListener? = null

    init {
        // Setup runs from the message queue rather than in the constructor. Until it runs, adapter
        // is null, so withPosition only records position.
        post {
            init()
        }
    }

    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        visibility = GONE
    }

    private fun onCloseClick(view: View) {
        visibility = GONE
    }

    private fun init() {
        // The layout must be inflated first, because the next two steps look up its RecyclerView
        // and close icon.
        inflateLayout()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        setOnClickListener {
            onBackgroundClick(it)
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.listHomeCategoryPop)
            .layoutManager = GridLayoutManager(context, 4)
        adapter = Adapter(tabs)
        // Carries over a position set earlier through withPosition, since that call found adapter
        // still null.
        adapter?.selectedPosition = position
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).adapter = adapter
        adapter?.addChildClickViewIds(com.wallpaper.tactile.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onTabItemClick(adapter, view, position)
        }
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onBackgroundClick(it: View) {
        visibility = GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list,this)
    }

    /**
     * 选中回调
     */
    fun withOnSelectListener(listener: CategorySelectListener):CategoryPopLayout{
        onSelectListener = listener
        return this
    }

    fun withPosition(position: Int): CategoryPopLayout {
        // Before setup, adapter is null and only the field is stored. After setup, the grid is
        // rebound so the highlight moves at once.
        this.position = position
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }

    /**
     * 表格数据
     */
    fun setTabs(data: ArrayList<CategoryBean>){
        // The list is cleared and refilled in place, so tabs stays the same object that
        // setupRecyclerView hands to Adapter.
        tabs.clear()
        tabs.addAll(data)
    }

}
