/*
 * Collection base: subclasses supply add and size, and AbstractCollection derives the rest.
 */
package unnamed

import java.util.AbstractCollection

@SinceKotlin("1.1")
abstract class CountingCollection<E> : AbstractCollection<E>(), MutableCollection<E> {

    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
