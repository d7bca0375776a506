/*
 * Coroutine context key that matches either itself or its outermost base key, and casts elements
 * through the supplied function.
 */
package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

@ExperimentalStdlibApi
@SinceKotlin("1.3")
abstract class AbstractContextKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    /**
     * Walks chained keys to the root, so nested subkeys all match the same base key.
     */
    private val topmostKey: Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topmostKey else baseKey

    fun tryCast(element: Element): E? = safeCast(element)
    fun matchesKey(key: Key<*>): Boolean = key === this || topmostKey === key
}
