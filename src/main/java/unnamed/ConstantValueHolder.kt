/*
 * Annotation argument that holds a fixed value with an optional name.
 */
package unnamed

class ConstantValueHolder(
    name: Name?,
    override val value: Any
) : AbstractAnnotationValue(name), ValueArgument
