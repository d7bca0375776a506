/*
 * Models JVM types as a closed hierarchy of three kinds: primitives wrapping a JvmPrimitiveType,
 * objects named by their internal name, and arrays nesting an element JvmType. toString delegates
 * to TypeRenderer, and the companion holds one shared instance for each of eight primitive kinds.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Only the nested classes can reach the private constructor, so no other subclass can be declared.
 */
abstract class JvmType private constructor() {
    /**
     * type is nullable, though every companion constant passes a non-null value.
     */
    class PrimitiveType2(val type: JvmPrimitiveType?) : JvmType()

    class ObjectType(val internalName: String) : JvmType()

    /**
     * Arrays nest, so a two-dimensional int array is ArrayType(ArrayType(INT)).
     */
    class ArrayType(val elementType: JvmType) : JvmType()

    override fun toString(): String {
        return TypeRenderer.render(this)
    }

    companion object {
        val BOOLEAN = PrimitiveType2(JvmPrimitiveType.BOOLEAN)
        val CHAR = PrimitiveType2(JvmPrimitiveType.CHAR)
        val BYTE = PrimitiveType2(JvmPrimitiveType.BYTE)
        val SHORT = PrimitiveType2(JvmPrimitiveType.SHORT)
        val INT = PrimitiveType2(JvmPrimitiveType.INT)
        val FLOAT = PrimitiveType2(JvmPrimitiveType.FLOAT)
        val LONG = PrimitiveType2(JvmPrimitiveType.LONG)
        val DOUBLE = PrimitiveType2(JvmPrimitiveType.DOUBLE)
    }
}
