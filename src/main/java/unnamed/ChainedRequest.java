package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ChainedRequest extends BaseRequest {
  // Refines the return type to ChainedRequest.
  @Override
  @NotNull
  BaseRequest.Builder<? extends ChainedRequest> toBuilder();
}
