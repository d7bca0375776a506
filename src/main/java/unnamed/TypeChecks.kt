/*
 * Because && binds tighter than ||, this is true for non-nullable primitive or function types, and
 * for any type isBuiltInSpecialType accepts even if nullable; a nullable function type alone
 * returns false.
 */
package unnamed

fun KotlinType3.isSpecialType(): Boolean =
    (AbstractBuiltIns.isPrimitiveType(this) ||
            FunctionTypes.isFunctionType(this)) && !KotlinTypeUtils.isNullableType(this) ||
            AbstractBuiltIns.isBuiltInSpecialType(this)
