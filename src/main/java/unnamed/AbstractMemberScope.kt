package unnamed

import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.alwaysTrue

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

    override val functionNames: Set<Name>
        get() = getContributedDescriptors(
            DescriptorKindFilter.FUNCTIONS,
            alwaysTrue()
        ).filterIsInstance<FunctionDescriptor>().mapTo(LinkedHashSet()) { it.name }

    override val variableNames: Set<Name>
        get() = getContributedDescriptors(
            DescriptorKindFilter.VARIABLES,
            alwaysTrue()
        ).filterIsInstance<FunctionDescriptor>().mapTo(LinkedHashSet()) { it.name }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<Name, Boolean>
    ): Collection<Descriptor> = emptyList()

}
