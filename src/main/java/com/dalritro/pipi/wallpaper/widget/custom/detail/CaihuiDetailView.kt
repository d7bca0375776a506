/*
 * Builds the Caihui widget preview: it inflates two layouts, reads a progress value and maximum
 * from helper, and shows their ratio as a whole percentage in a ProgressBar and a TextView.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.Strings

/**
 * 彩绘预览界面
 */
class CaihuiDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    SuperWidgetDetailView(context,attrs,defStyleAttr){
    override fun setupLayout() {
        inflateLayout(R.layout.view_super_widget_caihui_46_1)
        inflateLayout(R.layout.layout_super_widget_caihui_46_1)

        val progressText = helper.getProgressText()
        val progressMax = helper.getProgressMax()
        // The ratio is scaled to 0-100 and truncated toward zero, e.g. 30 of 120 gives 25. A zero
        // max gives a non-finite float, which toInt turns into 0 or Int.MAX_VALUE.
        val progress = ((progressText.toFloat() / progressMax.toFloat()) * 100).toInt()
        val tvProgress = findViewById<ProgressBar>(com.wallpaper.tactile.R.id.tvProgress)
        val tvProgressText = findViewById<TextView>(R.id.tvProgressText)
        tvProgressText.text = "${Strings.decode("")}$progress%"
        tvProgress.setProgress(progress)
    }
}
