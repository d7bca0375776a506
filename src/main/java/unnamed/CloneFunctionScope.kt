/*
 * Provides a member scope that contributes exactly one function descriptor, named clone, created
 * as an open declaration with no source element and default visibility.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.娯咠娯戓戓咠娯
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class CloneFunctionScope(
  storageManager: TypeConstructor2,
  containingClass: ClassDescriptor3
) : GivenFunctionsMemberScope(storageManager, containingClass) {
  
  /**
   * Builds a new descriptor on each call, and initializes it before returning it.
   */
  override fun 洊戓洊洊咠(): List<FunctionDescriptor2> {
    val decl = FunctionDescriptorImpl2.create(
      戓娯洊洊咠咠咠咠洊咠(),
      Annotations.EMPTY,
      cloneName,
      CallableMemberDescriptor.Kind.DECLARATION,
      SourceElement.NO_SOURCE
    )
    
    decl.initialize(
      null,
      戓娯洊洊咠咠咠咠洊咠().getThisAsReceiverParameter(),
      emptyList(),
      emptyList(),
      娯咠娯戓戓咠娯(戓娯洊洊咠咠咠咠洊咠()).getAnyType(),
      Modality.OPEN,
      VisibilityMapper.DEFAULT
    )
    
    return listOf(decl)
  }
  
  companion object {
    /**
     * The single name shared by every descriptor this scope builds.
     */
    val cloneName: Name = Name.identifier("clone")
  }
}
