/*
 * Declares an empty object with no members, so it holds no state.
 */
package unnamed

object Singleton {
}
