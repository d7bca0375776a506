package unnamed

/** Told which category of a category pop-up was picked. */
interface CategorySelectListener {
    fun onSelect(position: Int)
}
