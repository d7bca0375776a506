package unnamed

/** A screen with pages, told when one is selected. */
interface ActivityDelegate {
    fun onPageSelected(position: Int)
}
