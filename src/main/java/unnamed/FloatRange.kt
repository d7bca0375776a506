/*
 * Implements a closed Float range in which all empty ranges are equal to each other, which is why
 * hashCode returns -1 for every empty range.
 */
package unnamed

/**
 * A closed range of values of type `Float`.
 */
public class FloatRange(public override val start: Float, public override val endInclusive: Float) : ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * The check is written as a negation so that a NaN bound makes the range count as empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean = other is FloatRange && (isEmpty() && other.isEmpty() ||
        start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
