/*
 * Receives reports during type substitution: type aliases and annotations, substituted type alias
 * arguments, and each type argument a substitutor replaces for a type parameter. The nested no-op
 * object accepts every report and ignores it, for callers that need a listener but want no
 * reporting.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface SubstitutionListener {
    fun reportTypeAlias(typeAlias: TypeAliasDescriptor)
    fun reportAnnotation(annotation: AnnotationDescriptor)
    fun reportTypeAliasArgument(
        typeAlias: TypeAliasDescriptor, typeParameterDescriptor: TypeParameter?, substitutedArgument: KotlinType3
    )

    /**
     * The argument is given both before and after substitution, together with the substitutor and
     * the parameter it fills.
     */
    fun reportSubstitution(
        substitutor: TypeSubstitutor,
        unsubstitutedArgument: KotlinType3,
        argument: KotlinType3,
        typeParameter: TypeParameter
    )

    /**
     * A stateless single instance, so it can be shared freely.
     */
    object NoOpSubstitutionListener : SubstitutionListener {
        override fun reportTypeAlias(typeAlias: TypeAliasDescriptor) = Unit
        override fun reportAnnotation(annotation: AnnotationDescriptor) = Unit
        override fun reportTypeAliasArgument(
            typeAlias: TypeAliasDescriptor, typeParameterDescriptor: TypeParameter?, substitutedArgument: KotlinType3
        ) = Unit

        override fun reportSubstitution(
            substitutor: TypeSubstitutor,
            unsubstitutedArgument: KotlinType3,
            argument: KotlinType3,
            typeParameter: TypeParameter
        ) = Unit
    }
}
