/*
 * Draws a lock view target onto a canvas for a given mode and radius.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

interface LockViewRenderer {
    fun draw(canvas: Canvas, target: CircleTarget, drawCircle: Boolean, lockViewMode: LockViewMode, mCircleRadius: Int)
}
