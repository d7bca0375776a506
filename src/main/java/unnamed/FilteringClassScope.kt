/*
 * Wraps another member scope and exposes only its classifiers. Classifier lookups and descriptor
 * listings go to workerScope and are then narrowed, while the name sets and lookup recording pass
 * straight through unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name as ai4
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation as hb4
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor as Annotated2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassDescriptor3
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as l74
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter as gl4
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters as w54

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class FilteringClassScope(private val workerScope: MemberScope) : AbstractMemberScope() {
    /**
     * A classifier found by workerScope is returned only if it is a class or a type alias; any
     * other kind of classifier becomes null.
     */
    override fun getContributedClassifier(name: ai4, location: hb4): Annotated2? {
        return workerScope.getContributedClassifier(name, location)
            ?.let { it as? ClassDescriptor3 ?: it as? l74 }
    }

    override fun getContributedDescriptors(kindFilter: gl4, nameFilter: (ai4) -> Boolean): List<Annotated2> {
        // The kind filter is first cut down to classifier kinds. If nothing is left, the call
        // returns an empty list without asking workerScope. Otherwise only results that are
        // classifiers with type parameters are kept.
        return workerScope.getContributedDescriptors(kindFilter.restrictedToKindsOrNull(gl4.CLASSIFIERS.kindMask) ?: return emptyList(), nameFilter)
            .filterIsInstance<w54>()
    }

    override fun getFunctionNames() = workerScope.getFunctionNames()
    override fun getVariableNames() = workerScope.getVariableNames()
    override fun getClassifierNames() = workerScope.getClassifierNames()
    override fun recordLookup(name: ai4, location: hb4) = workerScope.recordLookup(name, location)
    override fun toString() = "Classes from $workerScope"
}
