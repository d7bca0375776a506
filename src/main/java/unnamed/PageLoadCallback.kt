/*
 * Single-method callback delivering a result code and an optional message.
 */
package unnamed

interface PageLoadCallback {
    fun onResult(resultCode: Int, resultMsg: String?)
}
