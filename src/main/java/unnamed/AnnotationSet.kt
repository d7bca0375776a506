/*
 * Exposes a fixed list of w74 values as a y74, passing isEmpty, iteration and toString straight to
 * that list.
 */
package unnamed

class AnnotationSet(private val annotations: List<w74>) : y74 {

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override operator fun iterator() = annotations.iterator()

    override fun toString(): String = annotations.toString()
}
