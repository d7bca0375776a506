/*
 * Decides equality of two EquatableValue instances by handing them to EqualityEngine under
 * ValueEqualityPolicy.
 */
package unnamed

object EqualityChecker {

    fun isEqual(a: EquatableValue, b: EquatableValue): Boolean
        = EqualityEngine.check(ValueEqualityPolicy, a, b)
}
