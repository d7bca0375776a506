package unnamed

/** The given strings that are not empty, as a set. */
fun setOfNonEmpty(vararg items: String): Set<String> = items.filter { it.isNotEmpty() }.toSet()
