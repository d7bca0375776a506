/*
 * Callback whose close method is called when something closes.
 */
package unnamed

interface OnCloseListener {
    fun close()
}
