/*
 * Wraps another annotation set and exposes only the annotations whose qualified name passes a
 * predicate. Lookups by name check the predicate first and ask the delegate only on a match.
 * Iteration runs the same predicate over each of the delegate's annotations.
 */
package unnamed

/**
 * An implementation of [Annotations] that filters out annotations using the given predicate.
 * [isInverted] only affects [isEmpty].
 */
class FilteredAnnotations(
    private val delegate: Annotations,
    private val isInverted: Boolean,
    private val fqNameFilter: (FqName) -> Boolean
) : Annotations {
    /**
     * Defaults isInverted to false.
     */
    constructor(delegate: Annotations, fqNameFilter: (FqName) -> Boolean) : this(delegate, false, fqNameFilter)

    override fun hasAnnotation(fqName: FqName): Boolean {
        return if (fqNameFilter(fqName)) delegate.hasAnnotation(fqName) else false
    }

    override val isEmpty: Boolean get() {
        return delegate.any { it.predicate() } != isInverted
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        if (fqNameFilter(fqName)) delegate.findAnnotation(fqName) else null

    override fun iterator(): Iterator<AnnotationDescriptor> =
        delegate.filter { it.predicate() }.iterator()

    /**
     * An annotation with no qualified name never passes the filter.
     */
    private fun AnnotationDescriptor.predicate(): Boolean =
        fqName?.let(fqNameFilter) ?: false
}
