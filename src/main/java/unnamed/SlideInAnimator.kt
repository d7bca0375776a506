/*
 * Popup animator that slides the target view horizontally in from an offset equal to the screen
 * height over 600 ms. Dismiss snaps the view back to a hidden state without animating.
 */
package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.ScreenUtils

class SlideInAnimator : BasePopupAnimator() {
    /**
     * 初始x轴偏移量
     */
    var startTranslationX = ScreenUtils.getScreenHeight().toFloat()

    override fun initAnimator() {
        targetView.animate()
            .translationX(startTranslationX)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    /**
     * Restores the scale and alpha that dismiss sets to 0. The 360-degree rotation that dismiss
     * sets is not changed here.
     */
    override fun show() {
        targetView.animate()
            .translationX(0f)
            .scaleX(1f).scaleY(1f).alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun dismiss() {
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0f
        targetView.rotation = 360f
        targetView.translationX = startTranslationX
    }
}
