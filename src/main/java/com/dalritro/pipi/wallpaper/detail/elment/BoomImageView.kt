/*
 * An AppCompatImageView that pulses its own scale with the animator held in anim, started by
 * startBoomAnimation and cancelled when the view detaches.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var anim: ValueAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        anim?.cancel()
    }

    // Pulses the view's scale between 100% and 105% endlessly.
    fun startBoomAnimation() {
        // Cancelling any earlier animator first keeps repeated calls from running two animators on
        // the same scale.
        anim?.let {
            it.cancel()
        }
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener {
                // A value of 105 becomes scale 1.05, the peak halfway through each 1500 ms cycle.
                val value = (it.animatedValue as Float) / 100
                this@BoomImageView.scaleX = value
                this@BoomImageView.scaleY = value
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}
