/*
 * A type constructor for an integer value that is not a declared class. It has no descriptor and
 * no type parameters, and it cannot be written as a type in source. Its supertypes are the list it
 * was given, and built-ins come from the supplied module. Refinement returns the same instance,
 * and the value appears only in toString.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as BuiltInsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameter

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class IntegerValueType(
    private var value: Long,
    private var builtIns: BuiltInsProvider,
    private var supertypes: ArrayList<KotlinType3>
) : TypeConstructor {

    override fun getDeclarationDescriptor(): Nothing? = null

    override fun getParameters(): List<TypeParameter> = emptyList()

    override fun getSupertypes(): Collection<KotlinType3> = supertypes

    override fun isDenotable() = false

    override fun getBuiltIns() = builtIns.builtIns

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner) = this

    override fun toString() = "IntegerValueType($value)"
}
