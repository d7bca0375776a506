package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Stand-in for the gravity (3D) wallpaper renderer (the layered 3D drawing can't be had): fills the surface with a
 * colour that follows the phone's tilt, so that the preview, its frame timer and its sensors run.
 */
class WallpaperRenderer(val context: Context, val config: RenderConfig.ThemeCallbacks) : GLSurfaceView.Renderer {

    /** Told when the surface is ready, so that frames are asked for. */
    interface SurfaceCallbacks {
        fun startRendering()
    }

    private var surfaceCallbacks: SurfaceCallbacks? = null
    private var sensorListener: MySensorEventListener? = null

    fun setSurfaceCallbacks(callbacks: SurfaceCallbacks) {
        surfaceCallbacks = callbacks
    }

    fun setSensorListener(listener: MySensorEventListener?) {
        sensorListener = listener
    }

    override fun onSurfaceCreated(gl: GL10?, eglConfig: EGLConfig?) {
        surfaceCallbacks?.startRendering()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) = GLES20.glViewport(0, 0, width, height)

    override fun onDrawFrame(gl: GL10?) {
        val x = sensorListener?.tiltX ?: 0f
        val y = sensorListener?.tiltY ?: 0f
        GLES20.glClearColor(0.4f + 0.3f * x, 0.4f + 0.3f * y, 0.6f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun release() {
        sensorListener?.stop()
        sensorListener = null
    }
}
