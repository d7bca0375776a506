/*
 * Exposes the receiver's `qualifiedName`, which may be null, as an extension property.
 */
package unnamed

public val ReflectClass<*>.qualifiedNameOf: String?
    get() = qualifiedName
