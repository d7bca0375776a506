/*
 * Iterable collection of annotation descriptors with lookup by qualified name. The shared EMPTY
 * instance answers isEmpty and findAnnotation without iterating. create returns EMPTY for an empty
 * list instead of building an AnnotationSet.
 */
package unnamed

interface Annotations : Iterable<AnnotationDescriptor> {

    companion object Companion{
        val EMPTY: Annotations = object : Annotations {

            override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

            override fun isEmpty(): Boolean = true

            override fun findAnnotation(fqName: FqName): Nothing? = null

            override fun toString() = "EMPTY"
        }


        fun create(annotations: List<AnnotationDescriptor>): Annotations {
            return if (annotations.isEmpty()) EMPTY else AnnotationSet(annotations)
        }

    }


    fun isEmpty(): Boolean


    fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null

    /**
     * Linear scan that returns the first match, so with duplicate names the earliest in iteration
     * order wins; returns null when nothing matches.
     */
    fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        for (annotation in this) {
            if (annotation.fqName == fqName) return annotation
        }
        return null
    }
}
