/*
 * Wraps a reflection Type as a JavaType. Equality and hashing use only the wrapped type, so two
 * wrappers of the same type are equal. A factory picks the concrete wrapper from the type's shape.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType : JavaType {
    abstract val reflectType: Type

    override fun equals(other: Any?): Boolean = other is ReflectJavaType && reflectType == other.reflectType

    override fun hashCode(): Int = reflectType.hashCode()

    override fun toString(): String =
        "${javaClass.name}: $reflectType"

    companion object {
        /**
         * Primitives are matched before arrays. Generic arrays and array classes share one
         * wrapper, and anything else, such as a plain class, becomes a classifier type.
         */
        fun create(type: Type): ReflectJavaType {
            return when {
                type is Class<*> && type.isPrimitive -> ReflectJavaPrimitiveType(type)
                type is GenericArrayType || (type is Class<*> && type.isArray) -> ReflectJavaArrayType(type)
                type is WildcardType -> ReflectJavaWildcardType(type)
                else -> ReflectJavaClassifierType(type)
            }
        }
    }
}
