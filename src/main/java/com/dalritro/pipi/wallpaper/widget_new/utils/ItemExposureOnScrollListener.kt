/*
 * Reports each item as exposed at most once, when its row is fully on screen in a RecyclerView
 * driven by a LinearLayoutManager. Every scroll, and every check scheduled 16 ms later, walks the
 * visible positions. It skips positions past getItemCount or not fully shown, and calls
 * onPositionChecked for each position that remains. It then calls onItemExposed only for
 * exposable, non-null items not yet in the seen set. Subclasses supply the data, and clearExposed
 * lets items be reported again.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表曝光监听器
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /**
     * Items are matched by equals and hashCode, so two equal items count as one exposure.
     */
    private val exposedItems = hashSetOf<T>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    fun scheduleExposureCheck(recyclerView: RecyclerView) {
        // Runs the same check once 16 ms later on the view's message queue, without waiting for a
        // scroll event.
        recyclerView.postDelayed({ refreshItemExposure(recyclerView) }, 16)
    }

    fun clearExposed() {
        exposedItems.clear()
    }

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With no items both positions are -1; position -1 gets past the count filter, but
        // findViewByPosition finds no view for it, so nothing is reported.
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        (firstVisibleItem..lastVisibleItem)
            .asSequence()
            .filter { it < getItemCount() }
            .filter { isItemVisible(it, recyclerView, layoutManager) }
            .forEach { index ->
                val (exposable, item) = getItemAt(index)
                onPositionChecked(index)
                // onPositionChecked has already run at this point, even for items that are not
                // exposable or were reported before.
                if (!exposable || item == null || exposedItems.contains(item)) return@forEach
                onItemExposed(index, item)
                exposedItems += item
            }
    }

    // 仅当条目完整显示在屏幕内时才视为可见
    private fun isItemVisible(
        index: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
    ): Boolean {
        val view = layoutManager.findViewByPosition(index) ?: return false
        val rect = Rect()
        // The visible height must reach the full view height, so a row clipped at a screen edge or
        // by a parent is skipped.
        return view.getGlobalVisibleRect(rect) && (rect.bottom - rect.top >= view.height)
    }

    abstract fun getItemCount(): Int
    abstract fun getItemAt(index: Int): Pair<Boolean, T?>
    open fun onPositionChecked(index: Int) {}
    abstract fun onItemExposed(index: Int, item: T)
}
