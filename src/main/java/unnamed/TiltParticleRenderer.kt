/*
 * OpenGL renderer that draws a textured background and then a set of textured particles, which the
 * accelerometer pushes as the device tilts. onSurfaceCreated builds the GL helpers, loads the
 * background and particle textures, creates the particle list from ElementRepository and looks up
 * the accelerometer. onSurfaceChanged sets up the projection, re-initialises every particle for
 * the new size and registers the sensor listener. onDrawFrame draws the background and then each
 * particle. The particle list is shared by the draw path and the sensor callback.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class TiltParticleRenderer(val context: Context) : GLSurfaceView.Renderer, SensorEventListener {

    /**
     * Keyed by the element's materialNo string, so elements with the same material share one
     * loaded texture.
     */
    private var textureIds = HashMap<String, Int>()
    private var accelerometer: Sensor? = null
    private var sensorManager: SensorManager? = null

    private var particleSystem = ParticleSystem()

    private var vertexBuffer: VertexBuffer2? = null

    private var textureId: Int = 0

    /**
     * After onSurfaceChanged this holds the perspective with the view translation folded in, and
     * the background is drawn with it.
     */
    private val projectionMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    /**
     * Projection times model, computed before the view translation is folded into
     * projectionMatrix, so the particles use a different transform from the background.
     */
    private val mvpMatrix = FloatArray(16)

    private val particles = ArrayList<TouchPointer>()

    private var shaderProgram: ShaderProgram? = null

    private var drawer: ParticleDrawer? = null

    private var sceneTexture: SceneTexture? = null

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        particleSystem.setDensity(context.resources.displayMetrics.density)
        // A fully transparent clear colour; the GL_ONE / ONE_MINUS_SRC_ALPHA blend suits textures
        // with premultiplied alpha.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        shaderProgram = ShaderProgram()

        vertexBuffer = VertexBuffer2(context)

        loadTexture()

        sceneTexture = SceneTexture(context)

        drawer = ParticleDrawer()

        rebuildParticles()

        sensorManager = context.getSystemService(StringDecoder.decode("")) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        ProjectionHelper.setPerspective(projectionMatrix, 45f, width.toFloat() / height, 1f, 10f)
        updateModelMatrix()
        updateViewMatrix()

        // Unregistering first stops tilt events from reaching particles while they are
        // re-initialised for the new size, and it prevents a second registration when the surface
        // changes again.
        sensorManager?.unregisterListener(this)
        particleSystem.resize(width, height)
        particles.forEach {
            particleSystem.initPointer(it)
        }
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onDrawFrame(gl: GL10?) {

        // 1. 绘制背景
        drawBackground()

        // 2. 更新并绘制粒子
        updateParticles()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Both axes are scaled by 3.5 and x is negated, so a reading of 2 on x becomes
            // applyTilt(-7, …).
            val ax = event.values[0] * 3.5f
            val ay = event.values[1] * 3.5f

            for (particle in particles) {
                particleSystem.applyTilt(-ax, ay, particle)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 不使用
    }

    private fun loadTexture() {
        textureId = TextureLoader.load(ElementRepository.getBackgroundPath(ShowType.setUp))
    }

    private fun rebuildParticles() {
        particles.clear()
        textureIds.clear()
        ElementRepository.getElements(ShowType.setUp).forEach {
            val path = it.materialNo.toString()
            if (!textureIds.containsKey(path)) {
                textureIds[path] = TextureLoader.load(ElementRepository.getPath(path))
            }
            for (i in 0 until it.count) {
                // The index counts across all elements, so with element A count 2 and element B
                // count 3, the particles take positions 0 to 4.
                val pos = particles.size
                val particle = TouchPointer(
                    ElementRepository.positionX(pos),
                    ElementRepository.positionY(pos),
                    textureIds[path]!!
                )
                particles.add(particle)
            }
        }
    }

    private fun updateModelMatrix() {
        // 在Z轴负方向移动5个单位，并向下移动1.5个单位
        Matrix.setIdentityM(modelMatrix, 0)
        // Moves the particles 1.5 units down and 5 units away from the camera.
        Matrix.translateM(modelMatrix, 0, 0f, -1.5f, -5f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
    }

    private fun updateViewMatrix() {
        Matrix.setIdentityM(viewMatrix, 0)
        // 沿Z轴负方向平移2.4个单位, 结果合并到投影矩阵中
        Matrix.translateM(viewMatrix, 0, 0f, 0f, -2.4f)
        // A separate output array is used because Android's Matrix.multiplyMM gives undefined
        // results if the result overlaps an input.
        val temp = FloatArray(16)
        Matrix.multiplyMM(temp, 0, projectionMatrix, 0, viewMatrix, 0)
        System.arraycopy(temp, 0, projectionMatrix, 0, 16)
    }

    private fun drawBackground() {
        vertexBuffer?.bind()
        vertexBuffer?.draw(projectionMatrix, textureId)
        shaderProgram?.run {
            setVertexBuffer(vertexBuffer!!)
            use()
        }
    }

    private fun updateParticles() {
        // The particle system is cleared every frame and then every particle is added again, so it
        // holds only the particles of the current frame.
        particleSystem.reset()
        sceneTexture?.bind()

        particles.forEach {
            particleSystem.addParticle(it)
            drawer?.prepare(it)
            // Each particle sets its own matrix slot, chosen by its pointerId, before it is bound
            // and drawn.
            sceneTexture?.setMatrix(mvpMatrix, it.pointerId)
            drawer?.bindTexture(sceneTexture!!)
            drawer?.draw()
        }
    }

}
