/*
 * Maps an ExoPlayer Format to a name string.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface EventNameResolver {
    String resolveName(Format type);
}
