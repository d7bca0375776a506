package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin

/**
 * Returns the last element of the unsigned progression from [start] towards [end] with the given [step].
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun progressionLastLong(start: ULong, end: ULong, step: Long): ULong = when {
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step.toULong())
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, (-step).toULong())
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

/**
 * Returns the last element of the unsigned progression from [start] towards [end] with the given [step].
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun progressionLastInt(start: UInt, end: UInt, step: Int): UInt = when {
    step > 0 -> if (start >= end) end else end - differenceModuloInt(end, start, step.toUInt())
    step < 0 -> if (start <= end) end else end + differenceModuloInt(start, end, (-step).toUInt())
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

private fun differenceModulo(a: ULong, b: ULong, c: ULong): ULong {
    val ac = a.rem(c)
    val bc = b.rem(c)
    return if (ac >= bc) ac - bc else ac - bc + c
}

private fun differenceModuloInt(a: UInt, b: UInt, c: UInt): UInt {
    val ac = a.rem(c)
    val bc = b.rem(c)
    return if (ac >= bc) ac - bc else ac - bc + c
}
