/*
 * Two extension functions on t54 that get a refined MemberScope by delegating to
 * AbstractMemberScopeProvider, one with a type substitution and one without.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun t54.getRefinedMemberScope(kotlinTypeRefiner: eq4): MemberScope =
    AbstractMemberScopeProvider.getRefinedMemberScope(this, kotlinTypeRefiner)

fun t54.getRefinedMemberScope(
    typeSubstitution: qp4,
    kotlinTypeRefiner: eq4
): MemberScope = AbstractMemberScopeProvider.getRefinedMemberScope(this, typeSubstitution, kotlinTypeRefiner)
