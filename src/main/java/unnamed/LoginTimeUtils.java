/*
 * Keeps the gap between the server clock and the device clock, so that getCurrentTime reports
 * server time, and compares timestamps by calendar day.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;

/** The server's clock (kept from the signed-in user's info) and day comparisons. */
public class LoginTimeUtils {
    /**
     * Server time minus device time, in ms; 0 until a positive server time is saved, so device
     * time is used until then.
     */
    private static long offset;

    public static void saveTimestamp(long serverTime) {
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * Compares local dates in the device's zone, so 23:59 and 00:01 count as different days.
     */
    public static boolean isSameDay(long first, long second) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(first).atZone(zone).toLocalDate()
                .equals(Instant.ofEpochMilli(second).atZone(zone).toLocalDate());
    }

    public static boolean isWithinInterval(long last, long now) {
        return isSameDay(last, now);
    }

    public static boolean isExpired(long now, long last) {
        return !isSameDay(now, last);
    }
}
