/*
 * Shows an air-conditioner widget face inside a ConstraintLayout. The constructor inflates the
 * base layout into this view. bindState then shows or hides the mode, wind and temperature
 * children from an AirConditionerWidgetState, and updateBackground and applyBackgroundValue act on
 * the ivBg image. Every child is reached through findCachedView, which keeps found views in
 * viewCache until clearViewCache empties it. After the view tree changes, lookups can therefore
 * still return earlier children unless the cache is cleared first.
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

/**
 * 空调
 */
class AirConditionerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_widget_creativity_air_conditioner,
            this
        )
    }

    /**
     * Adds the cold-sweep layout's children next to those inflated by init. Views already held in
     * viewCache are not refreshed by this call.
     */
    fun inflateColdSweepLayout() {
        LayoutInflater.from(context).inflate(
            R.layout.layout_widget_creativity_air_conditioner_cold_sweep,
            this,
            true
        )
    }

    /**
     * Each !! throws if a child id is missing from the inflated layouts. For any state.state other
     * than true, all seven children become INVISIBLE rather than GONE, so they keep their space in
     * the layout.
     */
    fun bindState(state: AirConditionerWidgetState) {
        when (state.state) {
            true -> {
                findCachedView<ImageView>(R.id.ivMode)!!.visibility = View.VISIBLE
                findCachedView<TextView>(R.id.tvWindSpeed)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.ivWindSpeed)!!.visibility = View.VISIBLE
                findCachedView<TextView>(R.id.tvWindDirection)!!.visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.ivWindDirection)!!.visibility = View.VISIBLE
                findCachedView<TextView>(R.id.tvTemperature)!!.visibility = View.VISIBLE
                findCachedView<TextView>(R.id.tvTemperature2)!!.visibility = View.VISIBLE

                // Mode 2 picks the hot icon; every other value, such as 0 or 1, falls back to the
                // cold icon.
                findCachedView<ImageView>(R.id.ivMode)!!.setImageResource(
                    when (state.mode) {
                        2 -> R.mipmap.ic_widget_creativity_air_conditioner_hot
                        else -> R.mipmap.ic_widget_creativity_air_conditioner_cold
                    }
                )

                // Speeds 2 and 3 map to their own icons; any other value, for example 1 or 5,
                // shows the speed1 icon.
                findCachedView<ImageView>(R.id.ivWindSpeed)!!.setImageResource(
                    when (state.windSpeed) {
                        2 -> R.mipmap.ic_widget_creativity_air_conditioner_speed2
                        3 -> R.mipmap.ic_widget_creativity_air_conditioner_speed3
                        else -> R.mipmap.ic_widget_creativity_air_conditioner_speed1
                    }
                )
                // This runs after the VISIBLE assignments above and overrides them for the two
                // direction views. windDirection 1 keeps both visible, while 0 or any other value
                // hides them.
                state.windDirection.let {
                    val isWindDirectionAuto = it == 1
                    findCachedView<TextView>(R.id.tvWindDirection)!!.visibility =
                        if (isWindDirectionAuto) View.VISIBLE else View.INVISIBLE
                    findCachedView<ImageView>(R.id.ivWindDirection)!!.visibility =
                        if (isWindDirectionAuto) View.VISIBLE else View.INVISIBLE
                }
                // Only tvTemperature gets new text; tvTemperature2 is made visible but keeps
                // whatever text it already has.
                findCachedView<TextView>(R.id.tvTemperature)!!.text = "${state.temperature}"
            }

            else -> {
                findCachedView<ImageView>(R.id.ivMode)!!.visibility = View.INVISIBLE
                findCachedView<TextView>(R.id.tvWindSpeed)!!.visibility = View.INVISIBLE
                findCachedView<ImageView>(R.id.ivWindSpeed)!!.visibility = View.INVISIBLE
                findCachedView<TextView>(R.id.tvWindDirection)!!.visibility = View.INVISIBLE
                findCachedView<ImageView>(R.id.ivWindDirection)!!.visibility = View.INVISIBLE
                findCachedView<TextView>(R.id.tvTemperature)!!.visibility = View.INVISIBLE
                findCachedView<TextView>(R.id.tvTemperature2)!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The trailing lambda, whenever the loader invokes it, sets ivBg to the platform transparent
     * color.
     */
    fun updateBackground(background: BackgroundColorChoose) {
        BackgroundColorLoader.load(
            context,
            findCachedView(R.id.ivBg)!!,
            background
        ) {
            findCachedView<ImageView>(R.id.ivBg)!!.setImageResource(android.R.color.transparent)
        }
    }

    /**
     * Passes value unchanged to ViewAlphaHelper; no range check happens in this class.
     */
    fun applyBackgroundValue(value: Int) {
        findCachedView<ImageView>(R.id.ivBg)!!.let {
            ViewAlphaHelper.applyAlpha(it, value)
        }
    }

    /**
     * Declared after init, so it is not yet initialized while init runs; findCachedView must not
     * be called from the constructor.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a child view by id and caches it once found.
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        // Misses are not stored, so an id that was absent is searched for again on the next call.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so requesting the wrong T fails only where the caller uses the
        // result as that type.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
