/*
 * Wraps an AirpodsView in a FrameLayout that acts as a pop-up. show slides the inner view in with
 * an animation. A tap outside it plays a reverse slide and then notifies onDismissListener. Name,
 * style, battery and click handling pass straight through to the inner AirpodsView.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import unnamed.Strings

class AirpodsPopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The lazy lookup runs on first access and keeps its result, so that first access must come
     * after the inflate in init. If read earlier, findViewById would find nothing and the non-null
     * type would throw.
     */
    private val airpodsView: AirpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_airpods_pop,
            this
        )

        // The empty listener makes the inner view clickable, so taps on it stop there instead of
        // reaching the outer dismiss listener below.
        airpodsView.setOnClickListener {
            // consumes clicks so they don't reach this view's dismiss listener
        }

        this.setOnClickListener {
            dismiss(false)
        }
    }

    /**
     * Replaces the empty listener set in init with a debounced one, so rapid repeated taps reach
     * listener once.
     */
    fun setAirpodsViewClickListener(listener: OnClickListener) {
        ClickUtils.applySingleDebouncing(airpodsView, listener)
    }

    fun setName(name: String) {
        airpodsView.setName(name)
    }

    fun setStyle(style: String) {
        airpodsView.setStyle(style)
    }

    fun updateBattery(level: Int, isCharging: Boolean) {
        airpodsView.updateBattery(level, isCharging)
    }

    fun show() {
        // Animates airpodsView from twice the pipi_dp_360 dimension down to 0 over 300 ms after a
        // 10 ms delay. No listener is attached, so nothing is told when the animation ends.
        val animator = ObjectAnimator.ofFloat(
            airpodsView, Strings.decode(""), (context.getDimenPx(R.dimen.pipi_dp_360) * 2).toFloat(), 0f
        )
        animator.setDuration(300)
        animator.setStartDelay(10)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.start()
    }

    /**
     * With force true, the listener fires at once with no animation. Otherwise it fires from
     * onAnimationEnd, which Android also calls after a cancel.
     */
    fun dismiss(force: Boolean = false) {
        if (force) {
            onDismissListener?.onDismiss()
        } else {
            // The slide runs from 0 out to one pipi_dp_360 dimension, half the distance that show
            // starts from.
            val animator = ObjectAnimator.ofFloat(
                airpodsView, Strings.decode(""), 0f, context.getDimenPx(R.dimen.pipi_dp_360).toFloat()
            )
            animator.setDuration(300)
            animator.setStartDelay(10)
            animator.setInterpolator(AccelerateDecelerateInterpolator())
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onDismissListener?.onDismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        }
    }

    /**
     * Null by default; both dismiss paths call it with ?. so an unset listener is skipped.
     */
    var onDismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Declared after init, so findCachedView must not be used during construction.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a child view by id and caches it once found.
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        // Only found views are cached; a missing id is searched again on every call until it
        // appears or the cache is cleared.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
