package unnamed

/** The kinds a particle emission is made of: what is emitted ([Spec]) and which way it flies ([Vector3]). */
object ParticleModel {
    class Spec

    data class Vector3(val x: Float, val y: Float, val z: Float)
}
