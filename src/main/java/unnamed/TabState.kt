package unnamed

/** The search page's two result tabs: -1 not loaded yet, 0 nothing found, 1 found some. */
class TabState {
    var firstTab = -1
    var secondTab = -1

    fun reset() {
        firstTab = -1
        secondTab = -1
    }
}
