/*
 * Builds a detail view by inflating two layouts, then writing the number from
 * MyAppWidgetHelper.getRemainingDaysOfYear into tvLeftDay as text. findCachedView stores found
 * views in viewCache by id until clearCache empties the map.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 洋洋洋 主题     4x6 1 详情样式
 * @Description
 * 1.年剩下天数
 */
class YangyangyangDetailView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1) : SuperWidgetDetailView(context, attr, defStyleAttr){

    // view的缓存
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun setupLayout() {
        inflateLayout(R.layout.view_super_widget_yangyangyang_46_1)
        // inflate app widget layout
        inflateLayout(R.layout.layout_super_widget_yangyangyang_46_1)

        // This lookup runs after both inflateLayout calls, so it can find tvLeftDay whichever of
        // the two layouts holds it.
        findViewById<TextView>(R.id.tvLeftDay).apply {
            text = MyAppWidgetHelper.getRemainingDaysOfYear().toString()
        }

    }

    override fun clearCache() {
        // 清理所有缓存的 View
        viewCache.clear()
    }

    /**
     * 查找并返回与给定ID相关的缓存view，如果不存在则通过findViewById查找并缓存。
     *
     * @param id 视图的唯一ID。
     * @return 与给定ID相关的view，找不到时为null。
     */
    override fun findCachedView(@IdRes id: Int): View? {
        // On a miss, the lambda's return exits the whole method with null, so nothing is stored
        // and the id is searched again on the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

}
