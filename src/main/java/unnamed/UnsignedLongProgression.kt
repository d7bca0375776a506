package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.5")
public open class UnsignedLongProgression
    /**
     * Creates UnsignedLongProgression within the specified bounds of a closed range.
     *
     * @param start the first element
     * @param endInclusive the bound of the progression on closed range
     * @param step the step of the progression (non-zero long)
     * @throws IllegalArgumentException if step is zero or is equal to Long.MIN_VALUE
     */
    private constructor(
        start: ULong,
        endInclusive: ULong,
        step: kotlin.Long
    ) : Iterable<ULong> {
        init {
            if (step == 0L) throw kotlin.IllegalArgumentException("Step must be non-zero.")
            if (step == Long.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        }

        /** The first element in the progression. */
        public val first: ULong = start

        /** The last element in the progression. */
        public val last: ULong

        /** The step of the progression. */
        public val step: kotlin.Long = step

        init {
            this.last = progressionLastElement(start, endInclusive, step)
        }

        public override fun iterator(): Iterator<ULong> = UnsignedLongProgressionIterator(first, last, step)

        /** Checks if the progression is empty. */
        public open fun isEmpty(): kotlin.Boolean =
            if (step > 0) first > last else first < last

        public companion object {
            /**
             * Creates UnsignedLongProgression within the specified bounds of a closed range.
             *
             * @param start the first element
             * @param endInclusive the bound of the progression on closed range
             * @param step the step of the progression. Must be non-zero and greater than Long.MIN_VALUE.
             * @throws IllegalArgumentException if step is zero or is equal to Long.MIN_VALUE.
             */
            public fun fromClosedRange(start: ULong, endInclusive: ULong, step: kotlin.Long): UnsignedLongProgression =
                UnsignedLongProgression(start, endInclusive, step)
        }

        override fun equals(other: Any?): kotlin.Boolean =
            other is UnsignedLongProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

        override fun hashCode(): Int = if (isEmpty()) -1 else{
            (31 * (31 * first.hashCode() + last.hashCode()) + step.hashCode())
        }

        override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"
}
