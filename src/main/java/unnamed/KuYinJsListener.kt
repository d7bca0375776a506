package unnamed

/** What the video ringtone page tells the app: it asks to close, or hands back the subscription's result. */
interface KuYinJsListener {
    fun close()

    fun onResult(data: String)
}
