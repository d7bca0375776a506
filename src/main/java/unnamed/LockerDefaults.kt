/*
 * Fallback colours, line width and base paint for the text lock view, used when its attributes are
 * not set.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue

/** Defaults of the text lock view when its attributes are not set. */
object LockerDefaults {
    fun getNormalColor(): Int = Color.WHITE

    fun getHitColor(): Int = Color.parseColor("#FF3D7BFF")

    fun getErrorColor(): Int = Color.parseColor("#FFFF4D4F")

    fun getFillColor(): Int = Color.parseColor("#33FFFFFF")

    /**
     * Two density-independent pixels in real pixels: at density 2 this gives 4 px.
     */
    fun getLineWidth(resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    /**
     * Dithered and anti-aliased, so that lines and circles draw smoothly.
     */
    fun createPaint(): Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }
}
