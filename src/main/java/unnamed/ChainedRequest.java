/*
 * Declares a function-descriptor subtype whose copy builder yields this subtype.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import org.jetbrains.annotations.NotNull;

public interface ChainedRequest extends FunctionDescriptor {
  // Refines the return type to ChainedRequest.
  @Override
  @NotNull
  FunctionDescriptor.CopyBuilder<? extends ChainedRequest> newCopyBuilder();
}
