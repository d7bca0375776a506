/*
 * Empty abstract class carrying only Guava's non-null element default and GWT emulation
 * annotations.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class NonnullElementBase {}
