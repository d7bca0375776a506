/*
 * Callback interface with one method that receives the new Int value.
 */
package unnamed

interface ValueListener {
    fun onValueChanged(value: Int)
}
