@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.HashSet
import java.util.LinkedHashSet
import kotlin.collections.ArraysKt___ArraysKt
import kotlin.collections.EmptySet

@SinceKotlin("1.1")
@Suppress("NOTHING_TO_INLINE")
@kotlin.internal.InlineOnly
public inline fun <T> createHashSet(): HashSet<T> = HashSet()

/**
 * Creates a new empty [LinkedHashSet][java.util.LinkedHashSet].
 */
@SinceKotlin("1.1")
@Suppress("NOTHING_TO_INLINE")
@kotlin.internal.InlineOnly
public inline fun <T> createLinkedSet(): LinkedHashSet<T> {
    return LinkedHashSet()
}

/**
 * Creates a new empty [MutableSet].
 */
@SinceKotlin("1.1")
@kotlin.internal.InlineOnly
public inline fun <T> createMutableSet(): MutableSet<T> {
    return LinkedHashSet()
}

/**
 * Returns this set if it's not `null` and the empty set otherwise.
 */
@kotlin.internal.InlineOnly
public inline fun <T> Set<T>?.orEmpty(): Set<T> = this ?: createEmptySet()

/**
 * Returns the shared empty read-only set.
 */
public fun <T> createEmptySet(): Set<T> = EmptySet

/**
 * Returns an empty read-only set.
 */
@kotlin.internal.InlineOnly
public inline fun <T> emptySetInstance(): Set<T> {
    return createEmptySet()
}

/**
 * Returns a new [MutableSet] filled with the given elements.
 */
public fun <T> mutableSetOfElements(vararg elements: T): MutableSet<T> {
    return ArraysKt___ArraysKt.xe(elements, LinkedHashSet<T>(mapCapacity(elements.size)))
}

/**
 * Returns a new [LinkedHashSet] filled with the given elements.
 */
public fun <T> linkedSetOfElements(vararg elements: T): LinkedHashSet<T> {
    return ArraysKt___ArraysKt.xe(elements, LinkedHashSet<T>(mapCapacity(elements.size)))
}

/**
 * Returns a new [HashSet] filled with the given elements.
 */
public fun <T> hashSetOfElements(vararg elements: T): HashSet<T> {
    return ArraysKt___ArraysKt.xe(elements, HashSet<T>(mapCapacity(elements.size)))
}

/**
 * Collects the given elements into a new [LinkedHashSet].
 */
@SinceKotlin("1.4")
public fun <T> collectToSet(vararg elements: T): Set<T> {
    return ArraysKt___ArraysKt.洊洊娯洊戓咠戓(elements, LinkedHashSet<T>())
}

/**
 * Returns a single-element set containing [element] if it's not `null`,
 * or an empty set otherwise.
 */
@SinceKotlin("1.4")
public inline fun <T> setOfNullable(element: T?): Set<T> {
    return if (element != null) setOfCollected(element) else createEmptySet()
}

/**
 * Returns a new read-only set of given elements.
 */
public fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) ArraysKt___ArraysKt.uf(elements) else createEmptySet()

/**
 * Returns an empty set for an empty receiver, a single-element set for a
 * receiver of one element, and the receiver itself otherwise.
 */
public fun <T> Set<T>.optimizeReadOnlySet(): Set<T> {
    return when (size) {
        0 -> createEmptySet()
        1 -> setOfCollected(iterator().next())
        else -> this
    }
}

/**
 * Builds a new read-only [Set] by populating a [MutableSet] using the given [builderAction]
 * and returning a read-only set with the same elements.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun <E> buildSet(@BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    val setSet = createSetBuilder<E>()
    builderAction(setSet)
    return build(setSet)
}

/**
 * Builds a new read-only [Set] by populating a [MutableSet] of the given [capacity]
 * using the given [builderAction] and returning a read-only set with the same elements.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
public inline fun <E> buildSet(capacity: Int, @BuilderInference builderAction: MutableSet<E>.() -> Unit): Set<E> {
    val setSet = createSetBuilder<E>(capacity)
    builderAction(setSet)
    return build(setSet)
}
