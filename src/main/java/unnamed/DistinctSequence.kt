/*
 * Wraps a source sequence so that each iteration creates a fresh DistinctIterator over the
 * source's iterator and keySelector.
 */
package unnamed

internal class DistinctSequence<T, K>(private val source: ItemSequence<T>, private val keySelector: (T) -> K) : ItemSequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
