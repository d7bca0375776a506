/*
 * A one-method callback whose contravariant T accepts handlers of supertypes.
 */
package unnamed

interface Callback2<in T> {
    fun call(value: T)
}
