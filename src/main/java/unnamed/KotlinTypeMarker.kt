/*
 * Declares type-marker queries over DeclarationDescriptor2. isDenotable and isReified return false
 * unless an implementer overrides them.
 */
package unnamed

interface KotlinTypeMarker : DeclarationDescriptor2 {
    fun getTypeParameter(): AdSlotConfig?

    fun getArguments(): Collection<AdProvider>

    fun getContainingDescriptor(): ClassDescriptor2?

    fun isDenotable(): Boolean {
        return false
    }

    fun isReified(): Boolean {
        return false
    }
}
