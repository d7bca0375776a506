/*
 * Defines a hook that chooses the supertypes a type constructor ends up with. It is given the
 * declared supertypes, a lookup of any neighbouring constructor's supertypes and a callback for
 * reporting a loop. The bundled object returns the given collection unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

internal interface SupertypeResolver {
    /**
     * Returns the supertypes to use for [currentTypeConstructor].
     */
    fun resolveSupertypes(
        currentTypeConstructor: TypeConstructor,
        superTypes: Collection<KotlinType3>,
        neighbors: (TypeConstructor) -> Iterable<KotlinType3>,
        reportLoop: (KotlinType3) -> Unit
    ): Collection<KotlinType3>

    /**
     * Supertype resolver that does nothing.
     */
    object PassThroughSupertypeResolver : SupertypeResolver {
        // Never calls neighbors or reportLoop, so no loop is ever reported through this resolver.
        override fun resolveSupertypes(
            currentTypeConstructor: TypeConstructor,
            superTypes: Collection<KotlinType3>,
            neighbors: (TypeConstructor) -> Iterable<KotlinType3>,
            reportLoop: (KotlinType3) -> Unit
        ): Collection<KotlinType3> {
            // Returning as is
            return superTypes
        }

    }
}
