package unnamed

import java.lang.annotation.Annotation

/**
 * Annotation argument value that wraps a reflected annotation.
 * @param annotation the wrapped annotation.
 */
class ReflectAnnotationValue(
    name: Name?,
    private val annotation: Annotation
) :
    AbstractAnnotationValue(name), AnnotationArgumentValue {

    override fun createAnnotationReference(): AnnotationModel =
        JavaAnnotation(annotation)
}
