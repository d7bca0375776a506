/*
 * Merges the classifier names of every scope in the collection.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun Iterable<MemberScope>.collectNames(): Set<Name>? {
    val result = HashSet<Name>()

    for (memberScope in this) {
        val names = memberScope.getClassifierNames()
        // If any scope cannot list its names, the whole result is unknown, so names gathered so
        // far are dropped.
        if (names == null) {
            return null
        }

        result.addAll(names)
    }

    return result
}
