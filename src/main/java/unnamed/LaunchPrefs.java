/*
 * Static helpers that persist a launch counter, several timestamps and a daily boolean flag in a
 * KeyValueStore. Each call opens a new store and builds its store name and keys through
 * StringDecoder.decrypt. Some helpers combine others: decrementCount reads and then rewrites the
 * count, saveFlag also records a save time, and resetIfNewDay compares a saved time's date with
 * today to clear the flag. initFirstShow records a first-show time once and sets the in-memory
 * firstShown flag. Each method times itself and prints the elapsed time only when it exceeds a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class LaunchPrefs {

    /**
     * Process-wide and not persisted. It is only ever set to true, by initFirstShow, and nothing
     * in this class resets it.
     */
    public static boolean firstShown = false;

    public static void saveCurrentTime(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putLong(StringDecoder.decrypt(""), System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    public static void saveCount(Context context, int count) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putInt(StringDecoder.decrypt(""), count);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    public static int getCount(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        int count = prefs.getInt(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return count;
    }

    public static void saveLaunchTime(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putLong(StringDecoder.decrypt(""), System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    public static long getSavedTime(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        long time = prefs.getLong(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return time;
    }

    public static void saveValue(Context context, int value) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putInt(StringDecoder.decrypt(""), value);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    /**
     * A stored value of zero, a negative value or a missing value falls back to 86400 seconds. For
     * example, a stored 0 returns 86400 and a stored 3600 returns 3600.
     */
    public static int getIntervalSeconds(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        int intervalSeconds = prefs.getInt(StringDecoder.decrypt(""));
        if (intervalSeconds <= 0) {
            intervalSeconds = 86400;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return intervalSeconds;
    }

    public static long getTimestamp(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        long timestamp = prefs.getLong(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return timestamp;
    }

    public static long getLastTimestamp(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        long timestamp = prefs.getLong(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return timestamp;
    }

    /**
     * A stored time of zero or less marks the first show: the static flag is set, the event is
     * logged and the current time is written, so later calls find a positive time and take the
     * else branch.
     */
    public static void initFirstShow(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        long firstShowTime = prefs.getLong(StringDecoder.decrypt(""));
        if (firstShowTime <= 0) {
            LaunchPrefs.firstShown = true;
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            prefs.putLong(StringDecoder.decrypt(""), System.currentTimeMillis());
        } else {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    /**
     * Returns 0 when there is no positive saved time. Otherwise it returns whole hours, truncated
     * toward zero: a difference of 7,199,999 ms gives 7199 seconds and so 1 hour. A saved time
     * later than now gives a negative or zero result.
     */
    public static int getHoursSince(Context context) {
        long startTime = System.currentTimeMillis();
        long savedTime = getNonNegativeTime(context);
        if (savedTime <= 0) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1747991833940L) {
                System.out.println( elapsed + "");
            }
            return 0;
        }
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - savedTime;
        // The cast to int truncates toward zero after both divisions.
        int diffHours = (int) (diffMillis / 1000 / 3600);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return diffHours;
    }
    /**
     * The read and the write are two separate store calls, and there is no lower bound. A count of
     * 0 becomes -1, which isCountExhausted still reports as exhausted.
     */
    public static void decrementCount(Context context) {
        long startTime = System.currentTimeMillis();
        int count = getCount(context);
        saveCount(context, count - 1);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }
    public static long getNonNegativeTime(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        long rawTime = prefs.getLong(StringDecoder.decrypt(""));
        // Negative stored values are clamped to 0, so callers treat them the same as a value that
        // was never set.
        long time = Math.max(rawTime, 0L);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return time;
    }
    public static void markTimeSaved(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putLong(StringDecoder.decrypt(""), System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    /**
     * The flag is written first and then markTimeSaved records the current time, so every flag
     * change also updates that timestamp.
     */
    public static void saveFlag(Context context, boolean flag) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        prefs.putBoolean(StringDecoder.decrypt(""), flag);
        markTimeSaved(context);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }

    public static boolean getFlag(Context context) {
        long startTime = System.currentTimeMillis();
        KeyValueStore prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        // A flag that has never been stored reads as false.
        boolean flag = prefs.getBoolean(StringDecoder.decrypt(""), false);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return flag;
    }
    /**
     * With no positive saved time, the flag is cleared outright. Otherwise both times are
     * formatted with the decoded date pattern in the default time zone, and any difference between
     * the two strings clears the flag.
     */
    public static void resetIfNewDay(Context context) {
        long startTime = System.currentTimeMillis();
        long savedTime = getSavedTime(context);
        if (savedTime <= 0) {
            saveFlag(context, false);
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decrypt(""));
                // SimpleDateFormat accepts a Long here as a Number of epoch milliseconds.
                String savedDate = sdf.format(savedTime);
                String currentDate = sdf.format(System.currentTimeMillis());
                if (!savedDate.equals(currentDate)) {
                    saveFlag(context, false);
                }
            } catch (Exception e) {
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
    }
    public static boolean isCountExhausted(Context context) {
        long startTime = System.currentTimeMillis();
        int count = getCount(context);
        // Zero and negative counts both count as exhausted.
        boolean exhausted = count <= 0;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1747991833940L) {
            System.out.println( elapsed + "");
        }
        return exhausted;
    }
}
