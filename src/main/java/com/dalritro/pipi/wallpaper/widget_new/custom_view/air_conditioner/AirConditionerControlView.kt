/*
 * Shows an air-conditioner widget card, built from an inflated layout, whose icons and labels
 * reflect an AirConditionerWidgetState. Every child lookup goes through findCachedView, which
 * stores each found view in viewCache so later calls skip findViewById. If the layout's children
 * are replaced, clearCache must run first or later calls keep using the old views. bindState,
 * updateBackground and setBackgroundAlpha can be called in any order, since each only touches its
 * own child views.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

import unnamed.BackgroundColorLoader
import unnamed.ViewAlphaHelper

class AirConditionerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Maps a layout id to its found child view; an id that findViewById cannot find is never
     * stored here.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Attaches the layout's children to this view, so they must exist before any
        // findCachedView call.
        LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner_control, this)
    }

    /**
     * Passes the chosen colour to BackgroundColorLoader, along with a callback that sets the
     * background image to transparent.
     */
    fun updateBackground(backgroundColorChoose: BackgroundColorChoose) {
        BackgroundColorLoader.load(context, findCachedView(R.id.ivBg) as ImageView, backgroundColorChoose) {
            (findCachedView(R.id.ivBg) as ImageView).setImageResource(android.R.color.transparent)
        }
    }

    fun setBackgroundAlpha(alpha: Int) {
        // The alpha value goes to ViewAlphaHelper unchanged; its range is whatever that helper
        // accepts.
        ViewAlphaHelper.applyAlpha(findCachedView(R.id.ivBg) as ImageView, alpha)
    }

    /**
     * 更新空调状态
     */
    fun bindState(state: AirConditionerWidgetState) {
        // When state is true, every indicator is shown and refreshed. When false, the views become
        // INVISIBLE, so they keep their layout space and their old icons and text stay for the
        // next time they are shown. tvTemperature2 is only shown or hidden here and its text is
        // never set.
        if (state.state) {
            (findCachedView(R.id.ivMode) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.tvWindSpeed) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.ivWindSpeed) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.tvTemperature) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tvTemperature2) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.ivMode) as ImageView).setImageResource(if (state.mode == 2) R.mipmap.ic_widget_creativity_air_conditioner_hot else R.mipmap.ic_widget_creativity_air_conditioner_cold)
            (findCachedView(R.id.ivWindSpeed) as ImageView).setImageResource(when (state.windSpeed) {
                // Only 2 and 3 get their own icon; any other speed, such as 0 or 5, falls through
                // to the speed1 icon.
                2 -> R.mipmap.ic_widget_creativity_air_conditioner_speed2
                3 -> R.mipmap.ic_widget_creativity_air_conditioner_speed3
                else -> R.mipmap.ic_widget_creativity_air_conditioner_speed1
            })
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = if (state.windDirection == 1) View.VISIBLE else View.INVISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = if (state.windDirection == 1) View.VISIBLE else View.INVISIBLE
            (findCachedView(R.id.tvTemperature) as TextView).text = state.temperature.toString()
        } else {
            (findCachedView(R.id.ivMode) as ImageView).visibility = View.INVISIBLE
            (findCachedView(R.id.tvWindSpeed) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.ivWindSpeed) as ImageView).visibility = View.INVISIBLE
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = View.INVISIBLE
            (findCachedView(R.id.tvTemperature) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.tvTemperature2) as TextView).visibility = View.INVISIBLE
        }
    }

    fun clearCache() {
        // Forces the next lookups to query the view tree again.
        viewCache.clear()
    }

    private fun findCachedView(resId: Int): View? {
        // The return inside getOrPut leaves findCachedView with null before anything is stored, so
        // a missing id is looked up again on every call.
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }
}
