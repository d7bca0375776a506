package unnamed

/** Takes the particles that [RandomRotationRenderer] emits: each with its spec, colour, direction and start time in seconds. */
interface ParticleTarget {
    fun emit(spec: ParticleModel.Spec, color: Int, direction: ParticleModel.Vector3, time: Float)
}
