/*
 * Circular target with a float center and radius, plus mutable hit state and text.
 */
package unnamed

import kotlin.math.sqrt

data class CircleTarget(
    val id: Int,
    val x: Int,
    val y: Int,
    val centerX: Float,
    val centerY: Float,
    val radius: Float,
    var isHit: Boolean = false,
    var text: String = ""
) {
    /** 判断点是否落在圆内（含圆周）。 */
    fun contains(x: Float, y: Float): Boolean {
        val dx = centerX - x
        val dy = centerY - y
        // Point (3,4) against center (0,0) with radius 5 gives distance exactly 5, so it counts as
        // inside.
        return sqrt(dx * dx + dy * dy) <= radius
    }
}
