package unnamed

/** Runs the action a user was let through to. */
interface ActionCallback2 {
    fun onAction()
}
