/*
 * Two static entry points with empty bodies; calling them does nothing.
 */
package unnamed

import kotlin.SinceKotlin

object NoOpHolder {
    @JvmStatic
    @SinceKotlin("1.2")
    fun releaseStub() {}

    @JvmStatic
    @SinceKotlin("1.2")
    fun preloadStub() {}
}
