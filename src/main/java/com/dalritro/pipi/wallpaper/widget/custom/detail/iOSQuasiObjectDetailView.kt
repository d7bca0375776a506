/*
 * Builds the detail view from two inflated layouts, then passes it to a QuasiObjectWidgetBinder
 * through bind. Found views are cached in viewCache by id, and clearCache empties the map so later
 * lookups go back to findViewById.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import unnamed.QuasiObjectWidgetBinder

/**
 * IOS 拟物 主题  4x6 1  详情样式
 */
@SuppressLint("ResourceType")
class iOSQuasiObjectDetailView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    // view的缓存
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun setupLayout() {
        val quasiObject = QuasiObjectWidgetBinder()
        inflateLayout(R.layout.view_super_widget_ios_quaiobject_46_1)
        // inflate app widget layout
        inflateLayout(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // Called after both inflateLayout calls, so the binder gets this view with both layouts
        // already inflated.
        quasiObject.bind(this)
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
        // A found view stays cached until clearCache. A null result leaves the map unchanged and
        // returns null straight from the method.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

}
