/*
 * Static wrappers around the vibrator from VibratorProvider that return true when the call went
 * through and turn any exception into a logged error and false. Callers need the VIBRATE
 * permission.
 */
package unnamed;

import android.Manifest;

import androidx.annotation.RequiresPermission;

public final class VibrationHelper {

    private static final String tag = "eo3";

    private VibrationHelper() {}

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean vibrate2(final long milliseconds) {
        try {
            VibratorProvider.getVibrator().vibrate(milliseconds);
            return true;
        } catch (Exception e) {
            AdLogger.error(tag, e, "vibrate");
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean vibratePattern(final long[] pattern, final int repeat) {
        // A null pattern returns false without touching the vibrator; repeat is passed unchanged
        // to the pattern call.
        if (pattern == null) {
            return false;
        }
        try {
            VibratorProvider.getVibrator().vibrate(pattern, repeat);
            return true;
        } catch (Exception e) {
            AdLogger.error(tag, e, "vibrate");
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.VIBRATE)
    public static boolean cancel2() {
        try {
            VibratorProvider.getVibrator().cancel();
            return true;
        } catch (Exception e) {
            AdLogger.error(tag, e, "cancel");
            return false;
        }
    }
}
