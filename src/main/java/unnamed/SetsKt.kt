// SetBuilder and InlineOnly are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Comparator
import java.util.TreeSet
import kotlin.collections.builders.SetBuilder

@kotlin.internal.InlineOnly
public inline fun <E> buildSet(capacity: Int, builderAction: MutableSet<E>.() -> Unit): Set<E> {
    return build(createSetBuilder<E>(capacity).apply(builderAction))
}

/**
 * Returns a sorted set containing all of the specified elements.
 *
 * Elements of the set are iterated in the ascending natural order of the elements.
 */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet())

@kotlin.internal.InlineOnly
public inline fun <E> buildSet(builderAction: MutableSet<E>.() -> Unit): Set<E> {
    return build(createSetBuilder<E>().apply(builderAction))
}

@kotlin.SinceKotlin(version = "1.3")
@kotlin.PublishedApi
internal fun <E> createSetBuilder(): MutableSet<E> {
    return SetBuilder()
}

/**
 * Returns a new read-only set containing only the specified object [element].
 */
public fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)

@kotlin.SinceKotlin(version = "1.3")
@kotlin.PublishedApi
internal fun <E> build(builder: Set<E>): Set<E> {
    return (builder as SetBuilder<E>).build()
}

@kotlin.SinceKotlin(version = "1.3")
@kotlin.PublishedApi
internal fun <E> createSetBuilder(capacity: Int): MutableSet<E> {
    return SetBuilder(capacity)
}

/**
 * Returns a sorted set with the specified [comparator] containing all of the specified elements.
 *
 * Elements of the set are iterated in the order specified by the [comparator].
 */
public fun <T> sortedSetOf(comparator: Comparator<in T>, vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet(comparator))
