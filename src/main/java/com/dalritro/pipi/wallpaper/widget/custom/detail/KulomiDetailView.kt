/*
 * Shows the Kulomi widget preview by inflating one layout and passing this view to a
 * KulomiViewHolder for binding.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.KulomiViewHolder

/**
 * Kulomi 详情界面
 */
class KulomiDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun setupLayout() {
        val holder = KulomiViewHolder()

        // The holder is created first but bound only afterward, so bindView gets this view after
        // inflateLayout has run.
        inflateLayout(R.layout.view_super_widget_kulomi_46_1)

        // 绑定视图数据
        holder.bindView(this)
    }
}
