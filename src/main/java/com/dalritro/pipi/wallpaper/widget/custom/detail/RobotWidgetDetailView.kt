/*
 * Shows the robot preview from one inflated layout and writes the year's remaining-day count into
 * its tvLeftDay text. There is no binder and no weather handling.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 机器人 详情/预览视图
 */
class RobotWidgetDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupLayout() {
        inflateLayout(R.layout.view_super_widget_robot_46_1)
        // Runs during construction, right after inflation. tvLeftDay must exist in that layout, or
        // the text assignment fails on null.
        findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getRemainingDaysOfYear().toString()

    }

    override fun findCachedView(id: Int): View? = super.findCachedView(id)
    override fun clearCache() = super.clearCache()
}
