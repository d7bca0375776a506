/*
 * A popup form of the category picker built on XPopup's AttachPopupView. It supplies the shared
 * picker layout, and onCreate fills a five-column grid from tabs through Adapter. Callers
 * configure it with setTabs, withPosition and withOnSelectListener. A tapped cell's index goes to
 * onSelectListener, and both a cell tap and the close icon then call 洊咠娯戓戓洊戓娯戓咠().
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.CategorySelectListener

class HomeCategoryPop(var mContext: Context) :
    AttachPopupView(mContext) {

    ///选中的位置
    var position = 0
    private var adapter: Adapter? = null
    ///分类
    private var tabs = ArrayList<CategoryBean>()
    ///选中
    var onSelectListener: CategorySelectListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_home_category_pop_list
    }

    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSelectListener?.onSelect(position)
        洊咠娯戓戓洊戓娯戓咠()
    }

    private fun onCloseClick(view: View) {
        洊咠娯戓戓洊戓娯戓咠()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).layoutManager = GridLayoutManager(context, 5)
        adapter = Adapter(tabs)
        // Applies a position set before onCreate, when withPosition found adapter still null.
        adapter?.selectedPosition = position
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).adapter = adapter
        adapter?.addChildClickViewIds(com.wallpaper.tactile.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onTabItemClick(adapter, view, position)
        }

        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * 选中回调
     */
    fun withOnSelectListener(listener: CategorySelectListener):HomeCategoryPop{
        onSelectListener = listener
        return this
    }

    fun withPosition(position: Int): HomeCategoryPop {
        this.position = position
        // After onCreate, this rebinds the grid so the highlight follows the new index. Before
        // onCreate, only the field is stored and later copied in.
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }

    /**
     * 表格数据
     */
    fun setTabs(data: ArrayList<CategoryBean>){
        // Refills the same list object that onCreate passes to Adapter, rather than replacing it.
        tabs.clear()
        tabs.addAll(data)
    }
}
