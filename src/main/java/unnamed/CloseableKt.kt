/*
 * Runs a block on a Closeable and closes it afterwards, whether the block returns or throws, so
 * the resource is released on every path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Closeable
import java.io.IOException
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@InlineOnly
@Throws(IOException::class)
private inline fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Recording the failure lets the finally block choose how to close.
        exception = e
        throw e
    } finally {
        when {
            // From API 1.1.0 on, closeFinally handles every case, including a null receiver; the
            // older branches drop a close failure instead of attaching it.
            apiVersionIsAtLeast(1, 1, 0) -> this.closeFinally(exception)
            this == null -> {}
            exception == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // the original exception wins over a failure while closing
                }
        }
    }
}

@PublishedApi
@SinceKotlin("1.1")
@Throws(IOException::class)
internal fun java.io.Closeable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The block's exception stays the one thrown, and the close error is kept as
            // suppressed.
            cause.addSuppressed(closeException)
        }
}
