/*
 * Reports whether this type's descriptor is an ErrorTypeMarker.
 */
package unnamed

fun KotlinType3.isSpecialDescriptor(): Boolean {
    return descriptor() is ErrorTypeMarker
}
