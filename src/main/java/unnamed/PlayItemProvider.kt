package unnamed

/** A video list adapter: the items bound so far by position, the item on screen, and the hooks around playing it. */
interface PlayItemProvider {
    fun getHolders(): HashMap<Int, VideoItemState>

    fun getFirstVisiblePosition(): Int

    /** Before the item on screen starts: the page has changed. */
    fun onPlayPageChanged()

    /** The player is ready and plays the item on screen. */
    fun onPlayStarted()
}
