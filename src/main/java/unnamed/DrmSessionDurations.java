/*
 * Reads a DRM session's key status map and turns two of its entries into remaining license and
 * playback durations, returned as a pair in that order. A missing map gives null. A missing or
 * non-numeric entry gives the sentinel -9223372036854775807 for that slot only.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

/**
 * A utility class that contains a method to get drm session durations.
 */
public final class DrmSessionDurations {

    public static final String LICENSE_DURATION_REMAINING = "LicenseDurationRemaining";

    public static final String PLAYBACK_DURATION_REMAINING = "PlaybackDurationRemaining";

    private DrmSessionDurations() {
    }

    /**
     * Returns the remaining license and playback durations, or null if unavailable.
     */
    @Nullable
    public static Pair<Long, Long> getDrmDurations(DrmSession drmSession) {
        Map<String, String> drmKeyRequestProperties = drmSession.queryKeyStatus();
        // queryKeyStatus may return null, and then no pair is built.
        if (drmKeyRequestProperties == null) {
            return null;
        }
        long licenseForever = parseDuration(drmKeyRequestProperties, LICENSE_DURATION_REMAINING);
        long playbackForever = parseDuration(drmKeyRequestProperties, PLAYBACK_DURATION_REMAINING);
        return new Pair<Long, Long>(licenseForever, playbackForever);
    }

    private static long parseDuration(Map<String, String> drmKeyRequestProperties, String property) {
        try {
            if (drmKeyRequestProperties != null) {
                String propertyStr = drmKeyRequestProperties.get(property);
                if (propertyStr != null) {
                    // Parses decimal text only: "3600" gives 3600, while "abc" or "" throws
                    // NumberFormatException and falls through to the sentinel.
                    return Long.parseLong(propertyStr);
                }
            }
        } catch (NumberFormatException e) {
            // do nothing
        }
        // unset time value
        return -9223372036854775807L;
    }

}
