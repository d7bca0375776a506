/*
 * Gives any Comparable an infix compareWith that simply returns compareTo's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.6")
@InlineOnly
internal inline infix fun <T> Comparable<T>.compareWith(other: T): Int = compareTo(other)
