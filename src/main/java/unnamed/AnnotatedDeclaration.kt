/*
 * Exposes the declared annotations of an optional reflected element, giving an empty list, or null
 * from a lookup, when no element is set.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

internal interface AnnotatedDeclaration : AnnotationOwner {
    val element: AnnotatedElement?
    fun isSourceElement(): Boolean = false
    override val annotations: List<JavaAnnotation>
        get() = element?.declaredAnnotations?.let(::mapAnnotations).orEmpty()

    override fun findAnnotation(fqName: FqName) =
        element?.declaredAnnotations?.let { findAnnotation(it, fqName) }

}
