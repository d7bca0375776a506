/*
 * Contract for mapping Kotlin compiler type descriptors to values of type T and to JVM names.
 * preprocessType and getJvmInternalName default to null; implementers supply the rest.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeMapper<out T : Any> {

    fun preprocessType(kotlinType: KotlinType): KotlinType? = null

    fun getJvmInternalName(classDescriptor: ClassDescriptor): String? = null

    fun getJvmDescriptor(classDescriptor: ClassDescriptor): String?


    fun commonSupertype(types: Collection<KotlinType>): KotlinType

    fun mapClass(classDescriptor: ClassDescriptor): T?

    fun recordType(kotlinType: KotlinType, classDescriptor: ClassDescriptor)
}
