package unnamed

/** Marks that the launch has left for the VIP page, so a later pass doesn't open it again. */
object ExitCoordinator {
    private var exiting = false

    fun exitApp() {
        exiting = true
    }

    fun isExiting(): Boolean = exiting
}
