/*
 * Stateless empty sequence: iteration yields nothing, and drop and take return itself.
 */
package unnamed

object EmptyItems : ItemSequence, ItemSlicer {
    override fun iterator(): Iterator<Nothing> = EmptyItemIterator

    override fun drop(n: Int): EmptyItems = this

    override fun take(n: Int): EmptyItems = this
}
