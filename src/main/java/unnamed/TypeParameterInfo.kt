/*
 * Read-only description of a type parameter: name, bounds, variance, and reification.
 */
package unnamed

import kotlin.reflect.KVariance

@SinceKotlin("1.1")
interface TypeParameterInfo : VersionMarker {
    val name: String
    val upperBounds: List<KotlinType2>
    val variance: KVariance
    val isReified: Boolean
}
