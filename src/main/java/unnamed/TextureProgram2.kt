/*
 * Builds a GlProgram from two raw shader resources and, once in its constructor, looks up the
 * locations of its uniforms and vertex attributes. setUniforms then loads the matrix and alpha
 * values and binds a texture to unit 0 for the sampler. Attribute locations are exposed read-only
 * so that drawing code can feed vertex data. The constructor and setUniforms make GL calls, so
 * they need a current GL context on the calling thread.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import com.wallpaper.tactile.R

class TextureProgram2(context: Context) : GlProgram(context, R.raw.cx, R.raw.gg) {

    /**
     * The shader variable names come from StringDecoder.decode, and init uses them to look up
     * locations.
     */
    val samplerName = StringDecoder.decode("")

    val alphaName = StringDecoder.decode("")
    val texCoordName = StringDecoder.decode("")
    val colorName = StringDecoder.decode("")
    val normalName = StringDecoder.decode("")
    val auxName = StringDecoder.decode("")

    // Uniform locations.
    private var matrixLocation: Int

    private var alphaLocation: Int

    private var samplerLocation: Int

    // Attribute locations.
    var positionLocation: Int
        private set

    var texCoordLocation: Int
        private set
    var colorLocation: Int
        private set
    var normalLocation: Int
        private set
    var auxLocation: Int
        private set

    /**
     * glGetUniformLocation and glGetAttribLocation return -1 for names that are not active in the
     * program, and GL silently ignores uniform updates at -1.
     */
    init {
        matrixLocation = GLES20.glGetUniformLocation(program, matrixName())
        alphaLocation = GLES20.glGetUniformLocation(program, alphaName)
        samplerLocation = GLES20.glGetUniformLocation(program, samplerName)

        positionLocation = GLES20.glGetAttribLocation(program, positionName())
        texCoordLocation = GLES20.glGetAttribLocation(program, texCoordName)
        colorLocation = GLES20.glGetAttribLocation(program, colorName)
        normalLocation = GLES20.glGetAttribLocation(program, normalName)
        auxLocation = GLES20.glGetAttribLocation(program, auxName)
    }

    /**
     * glUniform calls act on the program currently in use, so this program must be made current
     * first; matrix must hold at least 16 floats.
     */
    fun setUniforms(matrix: FloatArray?, alpha: Float, textureId: Int) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        GLES20.glUniform1f(alphaLocation, alpha)

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

        // Tell the texture uniform sampler to use this texture in the shader by
        // binding to texture unit 0.
        GLES20.glUniform1i(samplerLocation, 0)
    }
}
