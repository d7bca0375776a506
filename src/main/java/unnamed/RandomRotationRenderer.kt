/*
 * Emits three particles per call, each sent in a random direction. Each direction comes from
 * rotating a fixed unit z vector by random Euler angles and then scaling it. The rot and res
 * buffers belong to the instance, so every emission overwrites them. Every particle gets the same
 * decoded colour and the time elapsed since initialTimeNs.
 */
package unnamed

import android.graphics.Color
import android.opengl.Matrix
import java.util.Random

class RandomRotationRenderer {
    // 沿随机方向发射粒子

    private val random = Random()

    private val rot = FloatArray(16)
    private val vec = floatArrayOf(0f, 0f, 1f, 1f)
    private val res = FloatArray(4)

    fun drawParticles(target: ParticleTarget, spec: ParticleModel.Spec, initialTimeNs: Long) {
        repeat(3) {
            // Elapsed nanoseconds converted to seconds, for example 1_500_000_000 ns becomes 1.5f.
            val time = (System.nanoTime() - initialTimeNs) / 1_000_000_000f

            Matrix.setRotateEulerM(
                rot, 0, random.nextFloat() * 360,
                random.nextFloat() * 360,
                random.nextFloat() * 360
            )
            Matrix.multiplyMV(res, 0, rot, 0, vec, 0)

            // The factor falls in [0.5, 1), so a nextFloat of 0.4 gives a speed of 0.7.
            val factor = random.nextFloat() / 2 + 0.5f
            val direction = ParticleModel.Vector3(res[0] * factor, res[1] * factor, res[2] * factor)
            target.emit(spec, Color.parseColor(StringDecoder.decode("")), direction, time)
        }
    }
}
