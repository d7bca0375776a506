package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class StubType(
    originalTypeVariable: TypeConstructor,
    nullable: Boolean,
    private val typeConstructor: TypeConstructor
) : SimpleType(originalTypeVariable, nullable), StubTypeMarker {

    /**
     * Read once when the stub is built, from the declaration that contains the variable's
     * descriptor.
     */
    override val memberScope: MemberScope = originalTypeVariable.declarationDescriptor.containingDeclaration.memberScope

    override val constructor: TypeConstructor
        get() = typeConstructor

    override fun replaceNullability(newNullability: Boolean): SimpleType {
        return StubType(originalTypeVariable, newNullability, typeConstructor)
    }

    /**
     * For a variable T marked nullable, this gives "Stub (BI): T?".
     */
    override fun toString() = "Stub (BI): $originalTypeVariable${if (isMarkedNullable) "?" else ""}"
}
