/*
 * Declares lookups for a class descriptor's constructors, nested classifier types, functions by
 * name and function names. It also supplies a no-op implementation that answers every query with
 * an empty list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassDescriptor3
import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassMemberProvider {
    fun getConstructors(classDescriptor: ClassDescriptor3 ): Collection<ConstructorDescriptor?>
    fun getNestedClassifiers(classDescriptor: ClassDescriptor3 ): Collection<KotlinType3?>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor3 ): Collection<ChainedRequest?>
    fun getFunctionNames(classDescriptor: ClassDescriptor3 ): Collection<Name?>

    /**
     * Serves as a default where no members should be found. Each override narrows the element type
     * to non-null, which Kotlin allows because Collection is covariant in its element type.
     */
    object EmptyClassMemberProvider : ClassMemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor3): Collection<ConstructorDescriptor> {
            return emptyList()
        }

        override fun getNestedClassifiers(classDescriptor: ClassDescriptor3): Collection<KotlinType3> {
            return emptyList()
        }

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor3): Collection<ChainedRequest> {
            return emptyList()
        }

        override fun getFunctionNames(classDescriptor: ClassDescriptor3): Collection<Name> {
            return emptyList()
        }
    }
}
