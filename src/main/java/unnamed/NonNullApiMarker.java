/*
 * Empty interface that exists only to carry ExoPlayer's NonNullApi annotation.
 */
package unnamed;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface NonNullApiMarker {}
