/*
 * Shows this preview by inflating the mianchaodahai view and layout pair, then labelling tvLeftDay
 * with the getRemainingDaysOfYear count.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.Strings

/**
 * 面朝大海预览界面
 */
class MainchaoDahaiDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    SuperWidgetDetailView(context, attrs, defStyleAttr){
    override fun setupLayout() {
        inflateLayout(R.layout.view_super_widget_mianchaodahai_46_1)
        inflateLayout(R.layout.layout_super_widget_mianchaodahai_46_1)

        // The string template joins the Strings.decode result and the day count directly. No
        // separator is added, so the number follows that prefix right away.
        findViewById<TextView>(R.id.tvLeftDay).text = "${Strings.decode("")}${MyAppWidgetHelper.getRemainingDaysOfYear()}"

    }
}
