/*
 * Checks whether the converted type is a subtype of a fixed target taken from TypeCheckerState.
 * The checker state is created with the flags false and true.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object TypeSubtypeChecker {
    fun isSubtypeOfNothing(type: EquatableValue): Boolean {
        return TypeChecker.isSubtype(
            ValueEqualityPolicy.createState(
                false,
                true
            ),
            TypeConverter.convert(type),
            TypeCheckerState.u6213u54a0u54a0u6213u54a0u54a0u5a2fu5a2f.u5a2fu5a2fu6d0au5a2fu6d0au6213u6d0a.戓咠咠戓咠咠娯娯
        )
    }
}
