/*
 * Draws camera preview frames onto a GLSurfaceView through an external OES texture.
 * onSurfaceCreated creates the texture, wraps it in a SurfaceTexture, hands it to the shader
 * program, opens the camera and starts the preview. Each new frame asks the view to render, and
 * onDrawFrame latches the latest image and draws it. A transform matrix that fits the preview size
 * to the surface size and rotates by 270 degrees is rebuilt when either size changes.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glTexParameterf
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLES20.glViewport
import android.opengl.GLSurfaceView
import com.dalritro.pipi.wallpaper.transparent.core.util.MatrixUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoWallpaperRenderer(val context: Context, val glView: GLSurfaceView?) : GLSurfaceView.Renderer {

    private var surfaceTexture: SurfaceTexture? = null
    private var cameraHelper: CameraPreview = CameraPreview()
    private var drawer: GlShaderProgram? = OesTextureProgram(context)

    /**
     * Preview size from the camera helper, left at zero until onSurfaceCreated reads a non-null
     * preview point.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    // 显示控件的宽高
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    /**
     * A 4x4 matrix stored as 16 floats, rewritten in place by updateMatrix and then passed to the
     * drawer.
     */
    private val transformMatrix = FloatArray(16)

    /**
     * Generates one texture name on the external OES target with linear filtering and edge
     * clamping, which the SurfaceTexture created from it writes camera frames into.
     */
    private fun createOesTexture(): Int {
        val textureIds = IntArray(1)
        glGenTextures(1, textureIds, 0)
        glBindTexture(
                GL_TEXTURE_EXTERNAL_OES,
                textureIds[0]
        )
        //设置缩小和放大过滤为线性插值
        glTexParameterf(
                GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR.toFloat()
        )
        glTexParameterf(
                GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR.toFloat()
        )
        //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        glTexParameteri(
                GL_TEXTURE_EXTERNAL_OES,
                GL_TEXTURE_WRAP_S,
                GL_CLAMP_TO_EDGE
        )
        //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        glTexParameteri(
                GL_TEXTURE_EXTERNAL_OES,
                GL_TEXTURE_WRAP_T,
                GL_CLAMP_TO_EDGE
        )
        return textureIds[0]
    }

    override fun onDrawFrame(gl: GL10?) {
        // Copies the newest frame into the OES texture before drawing; skipped while no
        // SurfaceTexture exists yet.
        surfaceTexture?.updateTexImage()
        drawer!!.prepareAndDraw()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        // Rebuilds the matrix with the new surface size, then sets the viewport to cover the whole
        // surface.
        updateMatrix()
        glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val oesTextureId = createOesTexture()
        // pass it to the surfaceTexture
        surfaceTexture = SurfaceTexture(oesTextureId)
        // pass it to the shader program
        drawer!!.draw()
        drawer!!.setTextureId(oesTextureId)
        cameraHelper.openCamera()
        // Runs before the preview size is read and again after it, so this first pass uses
        // whatever preview size is stored at that point.
        updateMatrix()
        val point: Point? = cameraHelper.previewPoint
        if (point != null) {
            viewWidth = point.x
            viewHeight = point.y
        }
        updateMatrix()
        cameraHelper.setPreviewTexture(surfaceTexture)
        // Each available frame only requests a render; with a null view nothing triggers a redraw.
        surfaceTexture?.setOnFrameAvailableListener { surfaceTexture: SurfaceTexture ->
            glView?.requestRender()
        }
        cameraHelper.startPreview()
    }

    private fun updateMatrix() {
        MatrixUtils.adjustAspect(transformMatrix, viewWidth, viewHeight, surfaceWidth, surfaceHeight)
        MatrixUtils.rotate(transformMatrix, 270f) //旋转
        drawer!!.setMvpMatrix(transformMatrix)
    }

    /**
     * Only releases the camera; openCamera runs again the next time onSurfaceCreated is called.
     */
    fun restartCamera() {
        cameraHelper.releaseCamera()
    }
}
