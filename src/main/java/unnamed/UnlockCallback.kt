package unnamed

/** Told that the user chose to unlock an item by watching an ad. */
interface UnlockCallback {
    fun onUnlock()
}
