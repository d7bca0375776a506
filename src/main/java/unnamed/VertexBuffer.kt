/*
 * Holds vertex floats in a direct, native-order buffer for OpenGL ES 2.0. updateVertices rewrites
 * a range and bindAttribute points an attribute at a float offset.
 */
package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexBuffer(vertexData: FloatArray) {
    private var buffer: FloatBuffer? = ByteBuffer.allocateDirect(vertexData.size * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData)

    fun updateVertices(
        vertices: FloatArray?,
        offset: Int,
        length: Int
    ) {
        buffer!!.position(offset)
        // offset is used both as the buffer position and as the start index into vertices.
        buffer!!.put(vertices, offset, length)
        buffer!!.position(0)
    }

    fun bindAttribute(
        offset: Int,
        block: Int,
        count: Int,
        stride: Int
    ) {
        buffer!!.position(offset)
        GLES20.glVertexAttribPointer(block, count, GLES20.GL_FLOAT, false, stride, this.buffer)
        GLES20.glEnableVertexAttribArray(block)
        buffer!!.position(0)
    }

}
