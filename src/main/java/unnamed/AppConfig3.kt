package unnamed

object AppConfig3 {
    /** Milliseconds between two frames of the 3D preview (60 a second). */
    fun getFrameCost() = 16L
}
