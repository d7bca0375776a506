package unnamed

/** What the help desk page asks of its host: [onReady] to send the feedback data, [onEvent] to open VIP. */
interface WebCallback {
    fun onReady()

    fun onEvent()
}
