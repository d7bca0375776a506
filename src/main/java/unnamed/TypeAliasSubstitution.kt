/*
 * Holds the arguments a type alias was applied with, mapped to the alias's type parameters, for
 * use while expanding the alias. Each instance can point to the substitution it is nested in,
 * forming a chain that can be searched for an alias already being expanded.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection as TypeProjection2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class TypeAliasSubstitution private constructor(
    private val outer: TypeAliasSubstitution?,
    val descriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection2>,
    private val substitution: Map<TypeParameter, TypeProjection2>
) {
    /**
     * Only a type parameter of this alias resolves; any other classifier, or a parameter absent
     * from the map, gives null.
     */
    fun getSubstitutedArgument(constructor: TypeConstructor): TypeProjection2? {
        val classifier = constructor.declarationDescriptor
        return if (classifier is TypeParameter) substitution[classifier] else null
    }

    /**
     * Walks the outer chain, so it is true if the alias is being expanded at any enclosing level.
     */
    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean =
        this.descriptor == descriptor || outer?.containsDescriptor(descriptor) == true

    companion object {
        fun create(
            outer: TypeAliasSubstitution?,
            typeAliasDescriptor: TypeAliasDescriptor,
            arguments: List<TypeProjection2>
        ): TypeAliasSubstitution {
            // Original descriptors are used as keys so that lookups through a type constructor's
            // declarationDescriptor match.
            val parameters = typeAliasDescriptor.typeConstructor.parameters.map { it.original }
            return TypeAliasSubstitution(
                outer,
                typeAliasDescriptor,
                arguments,
                parameters.zip(arguments).toMap()
            )
        }
    }
}
