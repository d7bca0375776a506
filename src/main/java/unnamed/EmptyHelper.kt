package unnamed

object EmptyHelper {

    // Intentionally does nothing.
    @JvmStatic
    fun reset() {
    }
}
