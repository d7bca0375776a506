/*
 * Caps a park timeout and hands it to LockSupport.parkNanos.
 */
package unnamed;

import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import java.util.concurrent.locks.LockSupport;

import javax.annotation.CheckForNull;

/** Utility for park methods. */
@ElementTypesAreNonnullByDefault
public final class ParkUtil {

    /**
     * Equals 2147483647 seconds in nanoseconds plus 999999999.
     */
    public static final long MAX_PARK_NANOS = 2147483647999999999L;

    private ParkUtil() {}

    public static void parkNanos(@CheckForNull Object blocker, long nanos) {
        // Larger requests, such as Long.MAX_VALUE, are clamped down to this cap.
        nanos = Math.min(nanos, MAX_PARK_NANOS);
        LockSupport.parkNanos(blocker, nanos);
    }
}
