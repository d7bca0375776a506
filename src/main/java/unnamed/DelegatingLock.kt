package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

/**
 * A [Locker] which delegates all its functions
 * to a [Lock] instance.
 */
open class DelegatingLock(
    val delegate: Lock = ReentrantLock()
) : SimpleLock {

    override fun lock() = delegate.lock()

    override fun unlock() = delegate.unlock()
}
