package unnamed

/** Told the gender chosen in the gender dialog, or null when nothing was chosen. */
fun interface GenderSelectListener {
    fun onSelected(gender: String?)
}
