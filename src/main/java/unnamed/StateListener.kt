/*
 * Listener with three callbacks: onRange, onValue and onCleared.
 */
package unnamed

interface StateListener<T> {
    fun onRange(ordinal: Int, rv: Int)
    fun onValue(value: T)
    fun onCleared()
}
