/*
 * Models a Char progression: the constructor rejects unusable steps, derives the last element from
 * the char codes, and iteration runs from first to last by step through CharRangeIterator. All
 * empty ranges are equal to each other.
 */
package unnamed

/**
 * A range of values of type `Char`.
 */
public open class CharRange(start: Char, endInclusive: Char, step: Int) : Iterable<Char> {

    init {
        // A zero step would never advance the iterator.
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Char = start

    /**
     * Computed on the Int codes and converted back, so first, last and step describe the elements
     * actually visited.
     */
    public val last: Char = ProgressionUtil.lastElement(start.code, endInclusive.code, step).toChar()

    public val step: Int = step

    override fun iterator(): CharValueIterator = CharRangeIterator(first, last, step)

    /**
     * Example: first 'a', last 'c' and step -1 is empty, because a descending range needs first >=
     * last.
     */
    public open fun isEmpty(): Boolean = step > 0 && first > last || step < 0 && first < last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Two empty ranges are equal whatever their bounds. Otherwise all three fields must
            // match.
            if (!isEmpty() || !other.isEmpty()) {
                return first == other.first && last == other.last && step == other.step
            }
            else {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        if (isEmpty()) return -1
        else return (first.code * 31 + last.code) * 31 + step
    }

    /**
     * A negative step prints in downTo form with the step negated, so step -2 shows as "step 2".
     * The Int.MIN_VALUE check keeps this negation from overflowing.
     */
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object {
        public fun fromClosedRange(start: Char, endInclusive: Char, step: Int): CharRange = CharRange(start, endInclusive, step)
    }
}
