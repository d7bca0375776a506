package unnamed

/** Stand-in for the landing renderer's background program (its own can't be had): makes the background buffer current. */
class ShaderProgram {
    private var buffer: VertexBuffer2? = null

    fun setVertexBuffer(buffer: VertexBuffer2) {
        this.buffer = buffer
    }

    fun use() {
        buffer?.bind()
    }
}
