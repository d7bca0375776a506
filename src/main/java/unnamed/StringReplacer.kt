/*
 * Compares two nullable strings, optionally ignoring case; two nulls count as equal.
 */
package unnamed

object StringReplacer {
    fun isEqualIgnoreCase(a: String?, b: String?, ignoreCase: Boolean) = a.equals(b, ignoreCase)
}
