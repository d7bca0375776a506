package unnamed

/** Told the age chosen in the age dialog, or null when nothing was chosen. */
fun interface AgeSelectListener {
    fun onSelected(age: String?)
}
