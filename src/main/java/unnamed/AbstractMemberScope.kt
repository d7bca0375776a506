/*
 * Default MemberScope implementation in which every lookup by name finds nothing and
 * getContributedDescriptors returns an empty list. The two name-set methods are built on
 * getContributedDescriptors, so a subclass that overrides only that method gets matching function
 * and variable name sets. Per-name lookups stay empty until they are overridden too.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as ChainedRequest
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor as Annotated2
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor as Descriptor

import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor as FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name

import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt.alwaysTrue

abstract class AbstractMemberScope : MemberScope {
    override fun getClassifierNames(): Set<Name>? {
        return null
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<ChainedRequest> {
        return emptyList()
    }

    override fun getContributedClassifier(name: Name, location: LookupLocation): Annotated2? {
        return null
    }

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> {
        return emptyList()
    }

    /**
     * Asks for every function descriptor with an always-true name filter, then keeps only function
     * descriptors. The LinkedHashSet keeps first-seen order and collapses overloads: two functions
     * named foo give one entry.
     */
    override fun getFunctionNames(): Set<Name> =
        getContributedDescriptors(
            DescriptorKindFilter.FUNCTIONS,
            alwaysTrue()
        ).filterIsInstance<FunctionDescriptor>().mapTo(LinkedHashSet()) { it.name }

    override fun getVariableNames(): Set<Name> =
        getContributedDescriptors(
            DescriptorKindFilter.VARIABLES,
            alwaysTrue()
        ).filterIsInstance<ChainedRequest>().mapTo(LinkedHashSet()) { it.name }

    /**
     * An empty default makes getFunctionNames and getVariableNames return empty sets unless a
     * subclass overrides this.
     */
    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<Name, Boolean>
    ): Collection<Descriptor> = emptyList()

}
