/*
 * Chains two type substitutions into one: a lookup asks the first and falls back to the second,
 * while top-level type preparation and annotation filtering run through the first and then the
 * second. The factory returns the other side unchanged when either is empty, so a composite is
 * only built from two non-empty parts. Captured-type approximation is requested if either part
 * requests it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType3

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution

import kotlin.reflect.jvm.internal.impl.types.Variance

internal class CompositeSubstitution private constructor(
    private val first: TypeSubstitution,
    private val second: TypeSubstitution
) : TypeSubstitution() {

    override fun get(key: KotlinType3): TypeProjection? =
        first.get(key) ?: second.get(key)

    /**
     * Always non-empty, because create never wraps an empty substitution.
     */
    override fun isEmpty(): Boolean = false

    companion object {
        @JvmStatic
        fun create(first: TypeSubstitution, second: TypeSubstitution) = when {
            first.isEmpty() -> second
            second.isEmpty() -> first
            else -> CompositeSubstitution(first, second)
        }
    }

    override fun approximateContravariantCapturedTypes() =
        first.approximateContravariantCapturedTypes() || second.approximateContravariantCapturedTypes()

    override fun approximateCapturedTypes() =
        first.approximateCapturedTypes() || second.approximateCapturedTypes()

    /**
     * The order matters: the second substitution sees the type as already prepared by the first.
     */
    override fun prepareTopLevelType(topLevelType: KotlinType3, position: Variance) =
        second.prepareTopLevelType(first.prepareTopLevelType(topLevelType, position), position)

    override fun filterAnnotations(annotations: Annotations) =
        second.filterAnnotations(first.filterAnnotations(annotations))
}
