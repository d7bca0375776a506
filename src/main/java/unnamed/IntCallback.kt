/*
 * Single-method callback that passes an integer result back.
 */
package unnamed

interface IntCallback {
    fun onResult(result: Int)
}
