package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface carrying return-value and non-null parameter defaults.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public interface NullSafeContract {}
