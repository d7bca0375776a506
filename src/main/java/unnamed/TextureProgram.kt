/*
 * Builds a GlProgram from two raw shader resources and looks up its uniform and attribute
 * locations once, at construction. Drawing code then binds a texture to unit 0 and feeds the
 * position and texture-coordinate attributes through the exposed locations. Construction issues
 * GLES20 calls, so it needs a current GL context.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import com.wallpaper.tactile.R

/**
 * 纹理渲染的着色器程序
 */
class TextureProgram(context: Context ) :
    GlProgram(context, R.raw.jz, R.raw.te) {
    private val uniformName: String
    val attributeName: String
    private var matrixLocation: Int
    private var textureLocation: Int
    var positionLocation: Int
        private set
    var texCoordLocation: Int
        private set

    /**
     * A name the program lacks yields location -1, which later GL calls silently ignore.
     */
    init {
        this.uniformName = StringDecoder.decode("")
        this.attributeName = StringDecoder.decode("")
        this.matrixLocation = GLES20.glGetUniformLocation(program, matrixUniformName)
        this.textureLocation = GLES20.glGetUniformLocation(program, uniformName)
        this.positionLocation = GLES20.glGetAttribLocation(program, getPositionAttributeName())
        this.texCoordLocation = GLES20.glGetAttribLocation(program, attributeName)
    }

    /**
     * The texture goes on unit 0 and the sampler uniform is set to 0 to match. glUniform1i affects
     * the program currently in use, so call this after that program is active.
     */
    fun bindTexture(textureId: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)
    }

}
