/*
 * Describes a type by its classifier, its type arguments and its nullability mark, and inherits
 * annotations.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

interface KotlinType2 : KAnnotatedElement {
    @SinceKotlin("1.1")
    val arguments: List<KTypeProjection>

    @SinceKotlin("1.1")
    val classifier: KClassifier?

    val isMarkedNullable: Boolean
}
