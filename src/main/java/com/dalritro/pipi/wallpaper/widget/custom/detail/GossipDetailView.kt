/*
 * Shows the Gossip widget preview by inflating a single layout. Unlike the other previews here, it
 * sets no values on the inflated views.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

/**
 * Gossip 预览界面
 */
class GossipDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    SuperWidgetDetailView(context, attrs, defStyleAttr) {
    override fun setupLayout() {
        inflateLayout(R.layout.layout_super_widget_gossip_46_1)
    }
}
