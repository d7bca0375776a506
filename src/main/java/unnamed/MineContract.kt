package unnamed

/** The Mine tab as the main screen's pager drives it. */
interface MineContract {
    fun onPageSelected(position: Int)
    fun updateDeskEntry() {}
}
