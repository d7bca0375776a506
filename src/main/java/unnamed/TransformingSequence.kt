/*
 * Applies transformer to each element of the wrapped sequence lazily, only as iteration reaches
 * it. flatMap passes the original sequence and transformer to FlatMapSequence instead of wrapping
 * this instance.
 */
package unnamed

class TransformingSequence<T, R>(private val sequence: ItemSequence<T>, private val transformer: (T) -> R) : ItemSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val delegate = sequence.iterator()

        override fun hasNext(): Boolean = delegate.hasNext()

        override fun next(): R = transformer(delegate.next())
    }

    fun <E> flatMap(iterator: (R) -> Iterator<E>): ItemSequence<E> = FlatMapSequence(sequence, transformer, iterator)
}
