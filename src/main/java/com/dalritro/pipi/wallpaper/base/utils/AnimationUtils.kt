package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/** View animations of the preview screens. */
object AnimationUtils {

    enum class AnimationState { STATE_HIDDEN }

    /** [AnimationState.STATE_HIDDEN] fades [view] out over [duration] ms and then hides it. */
    fun animate(view: View, state: AnimationState, duration: Long) {
        if (state == AnimationState.STATE_HIDDEN) {
            view.animate().alpha(0f).setDuration(duration).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        }
    }

    fun startAnimation(view: View, state: AnimationState, duration: Long) = animate(view, state, duration)
}
