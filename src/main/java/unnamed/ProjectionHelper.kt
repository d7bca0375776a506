/*
 * Writes a perspective projection into matrix from index zero; fovY is in degrees.
 */
package unnamed

import android.opengl.Matrix

object ProjectionHelper {
    fun setPerspective(matrix: FloatArray, fovY: Float, aspect: Float, near: Float, far: Float) =
        Matrix.perspectiveM(matrix, 0, fovY, aspect, near, far)
}
