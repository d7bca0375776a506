/*
 * Builds the quasi-object preview the same way as the other detail views. Two inflated layouts are
 * added in turn and then bound by a QuasiObjectWidgetBinder. In a FrameLayout later children draw
 * above earlier ones, so the view_ layout, added second, sits on top.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.QuasiObjectWidgetBinder

/**
 * 拟物风格 详情/预览视图
 */
class QuasiObjectDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupLayout() {
        val binder = QuasiObjectWidgetBinder()
        // 1) 注入布局（以自身为父 view，保证能取到 LayoutParams）
        inflateLayout(R.layout.layout_super_widget_quaiobject_46_1)

        // 2) 注入第二个布局
        inflateLayout(R.layout.view_super_widget_quaiobject_46_1)

        // 3) 执行绑定
        binder.bind(this)
    }

    /**
     * Only delegates to the base cache, with no added behaviour.
     */
    override fun findCachedView(id: Int): View? = super.findCachedView(id)
    override fun clearCache() = super.clearCache()
}
