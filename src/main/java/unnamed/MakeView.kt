package unnamed

/** A make screen, told whether its media was saved. */
interface MakeView {
    fun onLoaded()
    fun showLoadError()
}
