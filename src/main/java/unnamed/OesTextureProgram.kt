/*
 * Draws an external OES texture through a shader program. onDraw builds the program from the two
 * shader sources, and bindTextureUnit binds the texture to the base class's unit and points the
 * sampler uniform at it.
 */
package unnamed

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20

/** Draws the camera's external (OES) texture over the whole surface; the program is built on the first [draw]. */
class OesTextureProgram(val context: Context) : GlShaderProgram() {

    override fun setIntPair(mode1: Int, mode2: Int) {}

    override fun onDraw() = initProgram(VERTEX, FRAGMENT)

    /**
     * External textures must be bound to GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D, or the
     * samplerExternalOES sampler finds no image.
     */
    override fun bindTextureUnit() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + getTextureUnit())
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, getTextureId())
        GLES20.glUniform1i(getSamplerLoc(), getTextureUnit())
    }

    private companion object {
        const val VERTEX = "attribute vec4 aPosition; attribute vec2 aCoord; uniform mat4 uMatrix; varying vec2 vCoord;\n" +
            "void main() { gl_Position = uMatrix * aPosition; vCoord = aCoord; }"
        /**
         * The extension directive has to come first in the fragment source for samplerExternalOES
         * to compile; uMatrix moves positions only, not texture coordinates.
         */
        const val FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n" +
            "varying vec2 vCoord; uniform samplerExternalOES uTexture;\n" +
            "void main() { gl_FragColor = texture2D(uTexture, vCoord); }"
    }
}
