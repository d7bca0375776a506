/*
 * Base class for drawing one texture over a full-screen quad with OpenGL ES 2.0. Construction
 * copies 16 floats of MatrixUtils.getOriginalMatrix into the MVP matrix and fills direct buffers
 * with the quad's positions and texture coordinates. initProgram must run on a thread with a
 * current GL context before drawing, because it compiles, links and looks up the locations that
 * prepareAndDraw uses. prepareAndDraw then clears, selects the program, uploads the matrix, binds
 * the texture and draws the strip. Subclasses supply onDraw and setIntPair, and can keep per-mode
 * float, int and boolean arrays in lazily created SparseArrays.
 */
package unnamed

import android.opengl.GLES20
import android.util.Log
import android.util.SparseArray
import com.dalritro.pipi.wallpaper.transparent.core.util.MatrixUtils
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class GlShaderProgram {
    private var indexBuffer: ShortBuffer? = null
    private var textureUnit = 0
    private var programHandle = 0
    private var auxHandle = 0
    private var textureId = 0
    private var positionLoc = 0
    /**
     * Created on the first put; the getters treat a null map like a missing key.
     */
    private var floatArrays: SparseArray<FloatArray>? = null
    private var textureBuffer: FloatBuffer? = null
    private var intArrays: SparseArray<IntArray>? = null
    private var vertexBuffer: FloatBuffer? = null
    private var texCoordLoc = 0
    private var samplerLoc = 0
    private var boolArrays: SparseArray<BooleanArray>? = null
    private var mvpMatrixLoc = 0
    private val tag: String = Strings.decrypt("")
    private val modeFirst = 257
    private val modeSecond = 258
    private val modeThird = 513
    private var debugEnabled = true
    /**
     * mvpMatrix starts as a copy of this array, so writes into mvpMatrix's array leave this one
     * unchanged.
     */
    private val originalMatrix: FloatArray
    private var mvpMatrix: FloatArray
    private val vertexCoords: FloatArray
    private val textureCoords: FloatArray

    abstract fun setIntPair(
        mode1: Int,
        mode2: Int
    )

    fun applyIntPair(mode1: Int, mode2: Int) {
        setIntPair(mode1, mode2)
    }

    /**
     * Stores the vararg array as given, replacing any earlier array under the same mode; the map
     * is created on first use.
     */
    open fun putFloatArray(mode: Int, vararg values: Float) {
        if (floatArrays == null) {
            floatArrays = SparseArray()
        }
        floatArrays!!.put(mode, values)
    }

    open fun putIntArray(mode: Int, vararg values: Int) {
        if (intArrays == null) {
            intArrays = SparseArray()
        }
        intArrays!!.put(mode, values)
    }

    open fun putBoolArray(mode: Int, vararg values: Boolean) {
        if (boolArrays == null) {
            boolArrays = SparseArray()
        }
        boolArrays!!.put(mode, values)
    }

    /**
     * Returns 0f when no float array was ever stored, when the mode has no entry, or when index is
     * not below the array size. For example, after putFloatArray(5, 1f, 2f), getFloatValue(5, 1)
     * is 2f and getFloatValue(5, 2) is 0f.
     */
    open fun getFloatValue(mode: Int, index: Int): Float {
        if (floatArrays == null) return 0f
        val arr = floatArrays!![mode]
        return if (arr != null && arr.size > index) arr[index] else 0f
    }

    open fun getIntValue(mode: Int, index: Int): Int {
        if (intArrays == null) return 0
        val arr = intArrays!![mode]
        return if (arr != null && arr.size > index) arr[index] else 0
    }

    /**
     * Uses the same lookup rules as getFloatValue and returns false on every miss.
     */
    open fun getBoolValue(mode: Int, index: Int): Boolean {
        if (boolArrays == null) return false
        val arr = boolArrays!![mode]
        return arr != null && arr.size > index && arr[index]
    }

    /**
     * Needs a current GL context. If linking fails, programHandle becomes 0 and the lookups that
     * follow return -1.
     */
    fun initProgram(vertexSource: String, fragmentSource: String) {
        programHandle = linkProgram(vertexSource, fragmentSource)
        positionLoc = GLES20.glGetAttribLocation(programHandle, Strings.decrypt(""))
        texCoordLoc = GLES20.glGetAttribLocation(programHandle, Strings.decrypt(""))
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, Strings.decrypt(""))
        samplerLoc = GLES20.glGetUniformLocation(programHandle, Strings.decrypt(""))
    }

    /**
     * Each float takes 4 bytes, so the 8-float quad needs 32 bytes per buffer. Direct,
     * native-order storage lets GL read the data by pointer. put leaves the position at the end,
     * so it is reset to 0; otherwise glVertexAttribPointer would start reading past the data.
     */
    open fun initBuffers() {
        val vbb = ByteBuffer.allocateDirect(vertexCoords.size * 4)
        vbb.order(ByteOrder.nativeOrder())
        vertexBuffer = vbb.asFloatBuffer()
        vertexBuffer?.put(vertexCoords)
        (vertexBuffer as Buffer?)?.position(0)
        val tbb = ByteBuffer.allocateDirect(textureCoords.size * 4)
        tbb.order(ByteOrder.nativeOrder())
        textureBuffer = tbb.asFloatBuffer()
        textureBuffer?.put(textureCoords)
        (textureBuffer as Buffer?)?.position(0)
    }

    /**
     * Returns 0 if either shader fails to compile, if glCreateProgram returns 0, or if linking
     * fails. In the last case the program info log is written and the program is deleted.
     */
    open fun linkProgram(vertexShader: String?, fragmentShader: String?): Int {
        val vertexId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader)
        if (vertexId == 0) return 0
        val fragmentId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
        if (fragmentId == 0) return 0
        var programId = GLES20.glCreateProgram()
        if (programId != 0) {
            GLES20.glAttachShader(programId, vertexId)
            GLES20.glAttachShader(programId, fragmentId)
            GLES20.glLinkProgram(programId)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(
                programId,
                GLES20.GL_LINK_STATUS,
                linkStatus,
                0
            )
            if (linkStatus[0] != GLES20.GL_TRUE) {
                logError(1, Strings.decrypt("") + GLES20.glGetProgramInfoLog(programId))
                GLES20.glDeleteProgram(programId)
                programId = 0
            }
        }
        return programId
    }

    /**
     * Returns the new shader id. It returns 0 when glCreateShader fails, or when compilation
     * fails, after logging the shader type and info log and deleting the shader.
     */
    open fun compileShader(type: Int, source: String?): Int {
        val shaderId = GLES20.glCreateShader(type)
        if (shaderId != 0) {
            GLES20.glShaderSource(shaderId, source)
            GLES20.glCompileShader(shaderId)
            val result = IntArray(1)
            GLES20.glGetShaderiv(
                shaderId,
                GLES20.GL_COMPILE_STATUS,
                result,
                0
            )
            if (result[0] == 0) {
                logError(1, Strings.decrypt("") + type)
                logError(1, Strings.decrypt("") + GLES20.glGetShaderInfoLog(shaderId))
                GLES20.glDeleteShader(shaderId)
                return 0
            }
            return shaderId
        }
        return shaderId
    }

    /**
     * Returns the live MVP matrix array itself, not texture coordinates and not a copy.
     */
    open fun getTextureCoords(): FloatArray? {
        return mvpMatrix
    }

    fun getOriginalMatrix(): FloatArray {
        return originalMatrix
    }

    /**
     * Keeps the caller's array by reference. uploadMvpMatrix reads 16 floats from index 0, so the
     * array must hold at least 16.
     */
    open fun setMvpMatrix(matrix: FloatArray) {
        mvpMatrix = matrix
    }

    fun draw() {
        onDraw()
    }

    abstract fun onDraw()

    /**
     * useProgram must come before uploadMvpMatrix and bindTextureUnit, because glUniform calls
     * write to the program currently in use.
     */
    open fun prepareAndDraw() {
        clearScreen()
        useProgram()
        uploadMvpMatrix()
        bindTextureUnit()
        drawStrip()
    }

    /**
     * Each vertex has 2 floats with stride 0, meaning tightly packed. The 4 vertices form a
     * triangle strip of two triangles covering clip space from -1 to 1. Vertex (-1, 1) gets
     * texture coordinate (0, 0) and (1, -1) gets (1, 1), so texture row 0 is drawn at the top.
     */
    open fun drawStrip() {
        GLES20.glEnableVertexAttribArray(positionLoc)
        GLES20.glVertexAttribPointer(
            positionLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(texCoordLoc)
        GLES20.glVertexAttribPointer(
            texCoordLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP, 0,
            4
        )
        // The arrays are disabled after the draw so they stay off for other programs sharing the
        // context.
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(texCoordLoc)
    }

    open fun getInvalidHandle(): Int {
        return -1
    }

    /**
     * Writes the same auxHandle field as setAuxHandle.
     */
    open fun setAuxValue(value: Int) {
        auxHandle = value
    }

    open fun getAuxValue(): Int {
        return auxHandle
    }

    open fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    open fun uploadMvpMatrix() {
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0)
    }

    /**
     * One index both selects the texture unit and feeds the sampler. For example, textureUnit 1
     * binds to GL_TEXTURE1 and sets the sampler uniform to 1.
     */
    open fun bindTextureUnit() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId())
        GLES20.glUniform1i(samplerLoc, textureUnit)
    }

    /**
     * Clears to opaque white and also resets the depth buffer.
     */
    open fun clearScreen() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    fun getProgramHandle(): Int {
        return programHandle
    }

    fun setProgramHandle(programHandle: Int) {
        this.programHandle = programHandle
    }

    fun getPositionLoc(): Int {
        return positionLoc
    }

    fun setPositionLoc(positionLoc: Int) {
        this.positionLoc = positionLoc
    }

    fun getTexCoordLoc(): Int {
        return texCoordLoc
    }

    fun setTexCoordLoc(texCoordLoc: Int) {
        this.texCoordLoc = texCoordLoc
    }

    fun getMvpMatrixLoc(): Int {
        return mvpMatrixLoc
    }

    fun setMvpMatrixLoc(mvpMatrixLoc: Int) {
        this.mvpMatrixLoc = mvpMatrixLoc
    }

    fun getSamplerLoc(): Int {
        return samplerLoc
    }

    fun setSamplerLoc(samplerLoc: Int) {
        this.samplerLoc = samplerLoc
    }

    fun getTextureId(): Int {
        return textureId
    }

    fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    fun getTextureUnit(): Int {
        return textureUnit
    }

    fun setTextureUnit(textureUnit: Int) {
        this.textureUnit = textureUnit
    }

    fun getVertexBuffer(): FloatBuffer? {
        return vertexBuffer
    }

    fun setVertexBuffer(vertexBuffer: FloatBuffer?) {
        this.vertexBuffer = vertexBuffer
    }

    fun getTextureBuffer(): FloatBuffer? {
        return textureBuffer
    }

    fun setTextureBuffer(textureBuffer: FloatBuffer?) {
        this.textureBuffer = textureBuffer
    }

    fun getModeFirst(): Int {
        return modeFirst
    }

    fun getModeSecond(): Int {
        return modeSecond
    }

    fun getAuxHandle(): Int {
        return auxHandle
    }

    fun setAuxHandle(auxHandle: Int) {
        this.auxHandle = auxHandle
    }

    fun getModeThird(): Int {
        return modeThird
    }

    fun getIndexBuffer(): ShortBuffer? {
        return indexBuffer
    }

    fun setIndexBuffer(indexBuffer: ShortBuffer?) {
        this.indexBuffer = indexBuffer
    }

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    fun setDebugEnabled(debugEnabled: Boolean) {
        this.debugEnabled = debugEnabled
    }

    /**
     * Logs only when debugging is on and code is nonzero; every call in this class passes 1.
     */
    open fun logError(code: Int, msg: Any) {
        if (debugEnabled && code != 0) {
            Log.e(tag, Strings.decrypt("") + code + Strings.decrypt("") + msg)
        }
    }

    /**
     * Runs after the property initializers above, and vertexCoords and textureCoords must be set
     * before initBuffers reads them. initBuffers is open, so an override called here runs before
     * any subclass properties are initialized.
     */
    init {
        originalMatrix = MatrixUtils.getOriginalMatrix()
        mvpMatrix = originalMatrix.copyOf(16)
        vertexCoords = floatArrayOf(
            -1f, 1f,
            -1f, -1f,
            1f, 1f,
            1f, -1f
        )
        textureCoords = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
        )
        initBuffers()
    }
}
