/*
 * Annotated property descriptor that keeps a reference to a corresponding function descriptor.
 */
package unnamed

class PropertyAnnotatedDescriptor(
    annotations: Annotations, 
    private val correspondingProperty: FunctionDescriptor
) : AnnotatedDescriptor(annotations), PropertyDescriptor
