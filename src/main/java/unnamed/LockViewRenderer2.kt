/*
 * Functional interface, usable as a lambda, that draws a CircleTarget onto a Canvas.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

fun interface LockViewRenderer2 {
    fun draw(canvas: Canvas, target: CircleTarget, mode: LockViewMode, index: Int)
}
