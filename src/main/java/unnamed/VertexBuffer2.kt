/*
 * Draws a full-screen textured square with TextureProgram. Call bind before draw: bind selects the
 * program and points its position and texture-coordinate attributes into one interleaved buffer.
 * draw then sets the matrix, binds the texture and draws a four-vertex strip.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20

/** The landing wallpaper's background: a textured square drawn with [TextureProgram]. */
class VertexBuffer2(context: Context) {
    private val program = TextureProgram(context)
    /**
     * Each vertex is x, y, u, v, ordered top-left, bottom-left, top-right, bottom-right, so the
     * strip forms two triangles covering the square; v is 0 on the top edge (y = 1).
     */
    private val buffer = VertexBuffer(floatArrayOf(-1f, 1f, 0f, 0f, -1f, -1f, 0f, 1f, 1f, 1f, 1f, 0f, 1f, -1f, 1f, 1f))
    private val matrixLocation = GLES20.glGetUniformLocation(program.program, program.matrixName())

    fun bind() {
        program.useProgram()
        // Stride 16 is four floats of four bytes. Positions start at a vertex's first value and
        // texture coordinates at its third.
        buffer.bindAttribute(0, program.positionLocation, 2, 16)
        buffer.bindAttribute(2, program.texCoordLocation, 2, 16)
    }

    fun draw(matrix: FloatArray, textureId: Int) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        program.bindTexture(textureId)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
