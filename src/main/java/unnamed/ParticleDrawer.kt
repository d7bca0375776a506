package unnamed

import android.opengl.GLES20

/** Stand-in drawing of a landing element (the original can't be had): a textured square at the element's place. */
class ParticleDrawer {
    private val vertices = FloatArray(16)
    private val buffer = VertexBuffer(vertices)

    fun prepare(pointer: TouchPointer) {
        val x = pointer.posX * 2 - 1
        val y = 1 - pointer.posY * 2
        floatArrayOf(x - SIZE, y + SIZE, 0f, 0f, x - SIZE, y - SIZE, 0f, 1f, x + SIZE, y + SIZE, 1f, 0f, x + SIZE, y - SIZE, 1f, 1f)
            .copyInto(vertices)
        buffer.updateVertices(vertices, 0, vertices.size)
    }

    fun bindTexture(texture: SceneTexture) {
        buffer.bindAttribute(0, texture.program.positionLocation, 2, 16)
        buffer.bindAttribute(2, texture.program.texCoordLocation, 2, 16)
    }

    fun draw() = GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

    private companion object {
        const val SIZE = 0.12f
    }
}
