/*
 * Closed range of UnsignedLong values stepping by 1, built on UnsignedLongProgression so that
 * start and endInclusive just read its first and last. Every empty range equals every other empty
 * one, and hashCode returns -1 for all of them to match.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental

/**
 * A closed range of unsigned long values with step 1.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public class LongRangeValue private constructor(start: UnsignedLong, endInclusive: UnsignedLong) : UnsignedLongProgression(start, endInclusive, 1L), ClosedValueRange<UnsignedLong> {

    override val start: UnsignedLong get() = first

    override val endInclusive: UnsignedLong get() = last

    override fun contains(value: UnsignedLong): Boolean {
        return first <= value && value <= last
    }

    /**
     * A range is empty when first exceeds last, for example 5..3.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * Two empty ranges compare equal even when their bounds differ; otherwise both bounds must
     * match.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRangeValue && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first shr 32)).toInt() + (last xor (last shr 32)).toInt())

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY is built with start UnsignedLong(-1L) and end UnsignedLong(0L) through the private
     * constructor.
     */
    public companion object {
        /** An empty range. */
        public val EMPTY: LongRangeValue = LongRangeValue(UnsignedLong(-1L), UnsignedLong(0L))
    }
}
