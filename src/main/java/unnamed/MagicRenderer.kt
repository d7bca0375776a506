package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Stand-in for the magic effect renderer (the effect drawing can't be had): clears the surface and lights the point
 * the finger is on, so that the service, preview and make screens run.
 */
class MagicRenderer(val context: Context) : GLSurfaceView.Renderer {
    private var touchX = -1f
    private var touchY = -1f
    private var height = 0

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) = GLES20.glClearColor(0f, 0f, 0f, 1f)

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.height = height
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (touchX < 0) return
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        GLES20.glScissor(touchX.toInt() - 40, height - touchY.toInt() - 40, 80, 80)
        GLES20.glClearColor(1f, 0.8f, 0.2f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun onTouchMove(x: Float, y: Float) {
        touchX = x
        touchY = y
    }

    fun onTouchUp() {
        touchX = -1f
    }

    fun touchMove(x: Float, y: Float) = onTouchMove(x, y)

    fun touchUp() = onTouchUp()
}
