/*
 * Reports whether an extension API property descriptor has no getter, by testing it for null.
 */
package unnamed

fun AndroidExtensionApiPropertyDescriptor.isWithoutGetter(): Boolean {
    return getter == null
}
