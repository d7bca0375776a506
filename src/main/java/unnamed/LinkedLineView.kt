package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Paints the line through the hit cells of the text lock view, up to the finger. */
interface LinkedLineView {
    fun draw(
        canvas: Canvas, selects: List<Int>, targets: List<CircleTarget>, fingerX: Float, fingerY: Float,
        state: Boolean, mode: LockViewMode, status: Int
    )
}
