/*
 * Mutable Int holder whose toString ends with the count and a closing parenthesis.
 */
package unnamed

internal data class Counter(public var count: Int) {
    override fun toString(): String {
        return "${Strings.decrypt("")}$count)"
    }
}
