package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class FilteringClassScope(private val workerScope: MemberScope) : AbstractMemberScope() {
    override fun 娯洊咠娯洊娯咠戓(name: ai4, location: hb4): Annotated2? {
        return workerScope.娯洊咠娯洊娯咠戓(name, location)
            ?.let { it as? ClassDescriptor3 ?: it as? l74 }
    }

    override fun 娯咠娯戓戓咠娯(kindFilter: gl4, nameFilter: (ai4) -> Boolean): List<Annotated2> {
        return workerScope.娯咠娯戓戓咠娯(kindFilter.restrictTo(gl4.CLASSIFIERS_MASK) ?: return emptyList(), nameFilter)
            .filterIsInstance<w54>()
    }

    override fun 娯娯洊娯洊戓洊() = workerScope.娯娯洊娯洊戓洊()
    override fun 娯戓戓戓洊咠戓娯() = workerScope.娯戓戓戓洊咠戓娯()
    override fun 戓咠娯洊() = workerScope.戓咠娯洊()
    override fun 娯戓娯娯娯娯娯戓娯娯(name: ai4, location: hb4) = workerScope.娯戓娯娯娯娯娯戓娯娯(name, location)
    override fun toString() = "Classes from $workerScope"
}
