/*
 * Builds one GL program while the object is constructed. It reads each shader's source from a raw
 * resource, compiles both shaders, attaches them and links them. Because it makes GLES20 calls,
 * construction needs a current GL context on the calling thread. The uniform and attribute names
 * it hands out come from StringDecoder.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20

/**
 * An OpenGL ES 2 program built from a vertex and a fragment shader kept in res/raw.
 */
abstract class GlProgram(context: Context, vertexShaderRes: Int, fragmentShaderRes: Int) {

    val program: Int
    val matrixUniformName: String = StringDecoder.decode("")

    init {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, read(context, vertexShaderRes))
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, read(context, fragmentShaderRes))
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
    }

    fun matrixName(): String = matrixUniformName

    fun getPositionAttributeName(): String = StringDecoder.decode("")

    fun positionName(): String = getPositionAttributeName()

    fun useProgram() = GLES20.glUseProgram(program)

    /**
     * Reads the whole resource as text; use closes the stream.
     */
    private fun read(context: Context, res: Int): String =
        context.resources.openRawResource(res).bufferedReader().use { it.readText() }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }
}
