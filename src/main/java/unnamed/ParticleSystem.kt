package unnamed

import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.EdgeShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

/**
 * The landing wallpaper's elements as round bodies in a jbox2d world walled in by the screen and pulled by the phone's
 * tilt. A [TouchPointer]'s posX/posY are fractions of the screen's width and height, y pointing down.
 */
class ParticleSystem {
    private val world = World(Vec2(0f, 0f))
    private var metre = 50f
    private var width = 1f
    private var height = 1f
    private var walls: Body? = null
    private var lastStep = 0L

    /** Screen pixels per dp: an element keeps its size in dp on every screen. */
    fun setDensity(density: Float) {
        metre = 50f * density
    }

    fun resize(width: Int, height: Int) {
        val w = width / metre
        val h = height / metre
        this.width = w
        this.height = h
        walls?.let { world.destroyBody(it) }
        walls = world.createBody(BodyDef()).apply {
            val corners = arrayOf(Vec2(0f, 0f), Vec2(w, 0f), Vec2(w, h), Vec2(0f, h))
            for (i in corners.indices) createFixture(EdgeShape().apply { set(corners[i], corners[(i + 1) % corners.size]) }, 0f)
        }
    }

    /** Gives the element a body at its place on the screen (a new one when the screen changed). */
    fun initPointer(pointer: TouchPointer) {
        pointer.target?.let { world.destroyBody(it) }
        val body = world.createBody(BodyDef().apply {
            type = BodyType.DYNAMIC
            position.set(pointer.posX * width, pointer.posY * height)
        })
        body.createFixture(FixtureDef().apply {
            shape = CircleShape().apply { m_radius = RADIUS }
            density = 1f
            friction = 0.3f
            restitution = 0.3f
        })
        pointer.bindTarget(body)
    }

    /** The tilt pulls the elements by (x, y) metres per second²; the element is woken if it had come to rest. */
    fun applyTilt(x: Float, y: Float, pointer: TouchPointer) {
        world.setGravity(Vec2(x, y))
        pointer.target?.setAwake(true)
    }

    /** Starts a frame: moves the world on by the time since the last one. */
    fun reset() {
        val now = System.nanoTime()
        val seconds = if (lastStep == 0L) 1 / 60f else ((now - lastStep) / 1e9f).coerceAtMost(1 / 20f)
        lastStep = now
        world.step(seconds, 8, 3)
    }

    /** Reads the element's place on the screen from its body. */
    fun addParticle(pointer: TouchPointer) {
        val body = pointer.target ?: return
        pointer.posX = body.position.x / width
        pointer.posY = body.position.y / height
    }

    private companion object {
        const val RADIUS = 0.5f
    }
}
