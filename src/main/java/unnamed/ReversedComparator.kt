/*
 * Wraps a comparator with swapped arguments; reversing it returns the wrapped comparator itself.
 */
package unnamed

import java.util.Comparator

class ReversedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return comparator.compare(b, a)
    }

    override fun reversed(): Comparator<T> {
        return comparator
    }
}
