package unnamed

/** The end of the free-chance offer: the item was unlocked by ads, or the offer was closed. */
interface ChanceCallback {
    fun onUnlock()

    fun onClose()
}
