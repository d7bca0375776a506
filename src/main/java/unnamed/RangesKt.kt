/*
 * Builds closed ranges from Comparable, Double and Float endpoints, and checks that a step is
 * positive, throwing IllegalArgumentException with the step in its message otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.3")
@InlineOnly
private inline operator fun <T : Comparable<T>, R> R.contains(value: T?): Boolean
        where R : Iterable<T>, R : ClosedRange<T> = value != null && contains(value)

public operator infix fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = ComparableRange(this, that)

@SinceKotlin("1.1")
public operator infix fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> = DoubleClosedRange(this, that)

@SinceKotlin("1.1")
public operator infix fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> = FloatRange(this, that)

internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}
