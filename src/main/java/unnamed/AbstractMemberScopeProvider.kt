/*
 * Lets class descriptors supply member scopes that take a type refiner into account, with a
 * fallback for descriptors that cannot. Callers go through the two companion extensions: each
 * tries a safe cast to AbstractMemberScopeProvider and calls its abstract method, and otherwise
 * drops the refiner and uses the descriptor's own scope lookup.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassDescriptor3

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class AbstractMemberScopeProvider : ClassDescriptor3 {
    abstract fun getMemberScope(
        typeSubstitution: TypeSubstitution,
        kotlinTypeRefiner: KotlinTypeRefiner
    ): MemberScope

    abstract fun getRefinedMemberScope(kotlinTypeRefiner: KotlinTypeRefiner): MemberScope


    companion object Companion {
        fun ClassDescriptor3.refinedScopeOf(kotlinTypeRefiner: KotlinTypeRefiner): MemberScope {
            // The elvis fallback fires only when the cast fails, because getRefinedMemberScope
            // returns a non-null scope; other descriptors get unsubstitutedMemberScope and the
            // refiner is ignored.
            return (this as? AbstractMemberScopeProvider)?.getRefinedMemberScope(kotlinTypeRefiner)
                ?: unsubstitutedMemberScope
        }

        fun ClassDescriptor3.scopeOf(
            typeSubstitution: TypeSubstitution,
            kotlinTypeRefiner: KotlinTypeRefiner
        ): MemberScope {
            // As with refinedScopeOf, only a failed cast reaches the fallback, which applies the
            // substitution but not kotlinTypeRefiner.
            return (this as? AbstractMemberScopeProvider)?.getMemberScope(
                typeSubstitution,
                kotlinTypeRefiner
            )
                ?: getMemberScope(typeSubstitution)
        }
    }
}
