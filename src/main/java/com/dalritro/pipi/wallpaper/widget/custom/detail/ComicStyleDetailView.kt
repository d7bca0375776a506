/*
 * Shows the comic-style widget preview: it inflates two layouts, then passes this view to a
 * StepCountViewHolder's bindView once both inflateLayout calls have run.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.StepCountViewHolder

/**
 * 漫画风格预览界面
 */
class ComicStyleDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    SuperWidgetDetailView(context, attrs, defStyleAttr) {
    override fun setupLayout() {
        val holder = StepCountViewHolder()
        inflateLayout(R.layout.view_super_widget_comic_style_46_1)
        inflateLayout(R.layout.layout_super_widget_comic_style_46_1)

        holder.bindView(this)
    }
}
