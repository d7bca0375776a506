/*
 * A closed range of `Double` values whose membership and order checks are plain `>=` and `<=`
 * comparisons. All empty ranges are equal to each other and all hash to -1.
 */
package unnamed

class DoubleClosedRange : ClosedFloatingPointRange<Double> {
    override val start: Double
    override val endInclusive: Double

    constructor(start: Double, endInclusive: Double) {
        this.start = start
        this.endInclusive = endInclusive
    }

    override fun contains(value: Double): Boolean {
        return containsValue(value)
    }

    override fun lessThanOrEquals(a: Double, b: Double): Boolean {
        return lessOrEqual(a, b)
    }

    override fun equals(other: Any?): Boolean =
        other is DoubleClosedRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1
        else 31 * start.hashCode() + endInclusive.hashCode()

    /**
     * Written as a negation so a NaN bound counts as empty, and so does `2.0..1.0`.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"

    fun containsValue(value: Double): Boolean {
        // A NaN value is never contained.
        return value >= start && value <= endInclusive
    }

    fun lessOrEqual(a: Double, b: Double): Boolean {
        return a <= b
    }
}
