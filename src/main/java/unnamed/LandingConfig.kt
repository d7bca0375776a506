package unnamed

/** Told when the elements of a landing or magic group have been fetched ([onSuccess]) or could not be ([onFailure]). */
interface LandingConfig {
    fun onSuccess(id: Int)
    fun onFailure(id: Int)
}
