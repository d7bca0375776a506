package unnamed

import kotlin.coroutines.Continuation as CoroutineContinuation

/**
 * Debugging hook; intentionally does nothing.
 */
@SinceKotlin("1.3")
@Suppress("UNUSED_PARAMETER")
fun probeResumed(frame: CoroutineContinuation<*>) {
}

/**
 * Debugging hook; intentionally does nothing.
 */
@SinceKotlin("1.3")
@Suppress("UNUSED_PARAMETER")
fun probeSuspended(frame: CoroutineContinuation<*>) {
}

/**
 * Returns [completion] unchanged.
 */
@SinceKotlin("1.3")
@Suppress("UNCHECKED_CAST")
fun <T> castFrame(completion: CoroutineContinuation<T>): CoroutineContinuation<T> = completion as CoroutineContinuation<T>
