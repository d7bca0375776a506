/*
 * Models a captured type argument as a KotlinType built from a capture status, a
 * NewCapturedTypeConstructor and an optional lower type. Instances are never changed: nullability,
 * annotation and refinement requests each build a new CapturedType, and it offers no members,
 * because its scope is an error scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus

class CapturedType(
    val captureStatus: CaptureStatus,
    override val constructor: NewCapturedTypeConstructor,
    val lowerType: EquatableValue?,
    override val annotations: Annotations = Annotations.EMPTY,
    private val markedNullable: Boolean = false,
    val capturedFromSubtyping: Boolean = false
) : KotlinType(), CapturedTypeMarker {

    /**
     * Builds a new NewCapturedTypeConstructor from the projection and type parameter and leaves
     * annotations, nullability and the subtyping flag at their defaults.
     */
    constructor(captureStatus: CaptureStatus, lowerType: EquatableValue?, projection: TypeProjection2, typeParameter: TypeParameter) :
            this(
                captureStatus, NewCapturedTypeConstructor(
                    projection, typeParameter = typeParameter
                ), lowerType
            )

    override val isMarkedNullable: Boolean
        get() = markedNullable

    /**
     * A captured type has no type arguments of its own, so this list is always empty.
     */
    override val arguments: List<TypeProjection2> = emptyList()

    /**
     * A new error scope is created on each access rather than cached.
     */
    override val memberScope: MemberScope
        get() = ErrorScopes.createErrorScope("No member resolution should be done on captured type!", true)

    override fun makeNullableAsSpecified(newNullability: Boolean) = CapturedType(
        captureStatus, constructor, lowerType, annotations, newNullability
    )

    override fun replaceAnnotations(newAnnotations: Annotations): CapturedType {
        return CapturedType(captureStatus, constructor, lowerType, newAnnotations, isMarkedNullable)
    }

    /**
     * Refines the constructor and the lower type. A null lower type stays null, and nullability
     * and annotations carry over unchanged.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        return CapturedType(
            captureStatus, constructor.refine(kotlinTypeRefiner),
            lowerType?.let { kotlinTypeRefiner.refineLowerType(it).toEquatable() },
            annotations, isMarkedNullable
        )
    }
}
