package unnamed

import android.view.View

/** Applies a widget's background opacity, given in percent (0..100), to a view. */
object ViewAlphaHelper {
    fun applyAlpha(view: View, alpha: Int) {
        view.alpha = alpha / 100f
    }
}
