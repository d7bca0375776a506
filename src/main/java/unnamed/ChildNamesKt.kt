/*
 * Extension helpers that append one identifier segment to a Kotlin reflection qualified name; the
 * unsafe-name variant also converts the result to a safe FqName.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name

fun FqNameUnsafe.safeChild(name: String): FqName = childSafeFrom(this, name)

fun FqName.namedChild(name: String): FqName = childNamed(this, name)

private fun childNamed(fqName: FqName, name: String): FqName =
    fqName.child(Name.identifier(name))

private fun childSafeFrom(fqName: FqNameUnsafe, name: String): FqName =
    fqName.child(Name.identifier(name)).toSafe()
