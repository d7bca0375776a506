/*
 * Holds one touch pointer's id, its latest position and the physics body bound to it.
 */
package unnamed

import org.jbox2d.dynamics.Body

class TouchPointer(x: Float, y: Float, id: Int) {
    val pointerId: Int = id
    var posX: Float = x
    var posY: Float = y
    var target: Body? = null
        private set

    fun bindTarget(body: Body) {
        target = body
    }
}
