/*
 * Drives a five-column pet and decoration picker inside petView, filled through
 * IslandMainPetAdapter, with selectedIndex kept equal to the adapter's highlighted position. Both
 * taps and updatePetsByWidgetCode move the selection and call the listener, passing true for a tap
 * and false for a programmatic update. Set the listener first, because the default one ignores
 * every call.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

class IslandMainPet(
    private val activity: Activity,
    private val petView: View
) {
    private val adapter = IslandMainPetAdapter()

    /** 当前选中的宠物\装饰图标索引 */
    var selectedIndex = 0

    private var listener: (Int, Boolean) -> Unit = { _, _ -> }

    init {
        setupRecycler()
        bindListeners()
    }

    private fun bindListeners() {
        // A tap stores the position, moves the highlight and reports the position to the listener
        // with true.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position]?.let {
                selectedIndex = position
                adapter.setSelectedPosition(position)
                listener.invoke(position, true)
            }
        }
        // Expands the panel by hiding the mask and this button and making petView full width with
        // wrapping height; reset does not undo this.
        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener { v ->
            petView.findViewById<ImageView>(R.id.masks).visibility = View.GONE
            petView.findViewById<FrameLayout>(R.id.seeMore).visibility = View.GONE
            // 调整 View 大小：宽度铺满，高度自适应
            petView.layoutParams = petView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun setupRecycler() {
        val gridLayoutManager = GridLayoutManager(petView.context, 5)
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).apply {
            layoutManager = gridLayoutManager // 5列
            adapter = this@IslandMainPet.adapter
        }
    }

    fun setListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * 将被装饰的的小部件代码对应的宠物图标设置为当前选中的图标
     */
    fun updatePetsByWidgetCode(datas: ArrayList<IslandPetBean>, widgetCode: String) {
        // With no matching widgetCode, or an empty list, the selection falls back to 0; a match at
        // index 2 selects and reports 2, with false as the flag.
        var selectedPosition = 0
        val matchIndex = datas.indexOfFirst { it.pet.widgetCode == widgetCode }
        if (matchIndex >= 0) selectedPosition = matchIndex
        adapter.setNewData(datas)
        selectedIndex = selectedPosition
        adapter.setSelectedPosition(selectedPosition)
        listener.invoke(selectedPosition, false)
    }

    /**
     * Null when the index is past the end; after reset the list is empty, so index 0 gives null.
     */
    val selectedPet: IslandPetBean?
        get() = if (selectedIndex >= adapter.data.size) null else adapter.data[selectedIndex]

    // 提供必要的公共方法
    fun getActivity() = activity

    fun getAdapter() = adapter

    // 获取宠物\装饰整个View
    fun getPetView(): View = petView

    /**
     * Clears data and selection without calling the listener.
     */
    fun reset() {
        selectedIndex = 0
        adapter.setNewData(arrayListOf())
        adapter.setSelectedPosition(0)
    }

}
