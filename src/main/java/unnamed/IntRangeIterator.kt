package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntRangeIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val last: Int = IntProgression.fromClosedRange(first, last, step).last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (this.hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
