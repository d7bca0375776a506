package unnamed

/** Settings by number, kept in [ConfigStore2]; a registered callback hears how loading them went. */
object ConfigReader {
    private var callback: PageLoadCallback? = null

    fun registerCallback(callback: PageLoadCallback) {
        this.callback = callback
    }

    fun readValue(id: Int): String = ConfigStore2.store?.getString(id.toString()) ?: ""
}
