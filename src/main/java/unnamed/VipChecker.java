/*
 * Checks the app's channel id from AppContext.getChannelId() against configured and fixed codes.
 * Each of the three top-level checks compares the id with a single value: a decrypted constant,
 * the config's primary code, or its secondary code. DeviceMatchers combines such tests: either
 * config code, the outer primary-code check with a numeric fallback, or three accepted values;
 * isFallbackMatch answers true unconditionally. isNumericCodeInRange parses the id and tests fixed
 * ranges. The id and config are read again on every call, and no state is kept between calls.
 */
package unnamed;

public class VipChecker {

    /**
     * True only when the channel id equals a constant decrypted again on each call. The id must
     * not be null, because equals is called on it.
     */
    public static boolean isDeviceMatchPrimary() {
        long _time_start = System.currentTimeMillis();

        if (AppContext.getChannelId().equals(StringDecoder.decrypt("GwM="))) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }
        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
        return false;
    }

    /**
     * Compares the id with the config's primary code, not the secondary one;
     * DeviceMatchers.isDeviceMatchSecondary builds on this result. A null config code just gives
     * false, since it is the argument to equals.
     */
    public static boolean isDeviceMatchSecondary() {
        long _time_start = System.currentTimeMillis();

        if (AppContext.getChannelId().equals(AppContext.getConfig().getPrimaryCode())) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }
        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
        return false;
    }

    /**
     * Compares the id with the config's secondary code, with the same null rule as the check
     * above.
     */
    public static boolean isDeviceMatchTertiary() {
        long _time_start = System.currentTimeMillis();

        if (AppContext.getChannelId().equals(AppContext.getConfig().getSecondaryCode())) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }
        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
        return false;
    }

    // Combined channel checks built on the outer class's single checks.
    public static class DeviceMatchers {
        /**
         * True when the id equals either config code. The secondary code is checked first, and
         * both come from a single getConfig() call.
         */
        public static boolean isDeviceMatchPrimary() {
            long _time_start = System.currentTimeMillis();

            String currentId = AppContext.getChannelId();
            AdManagerConfig config = AppContext.getConfig();
            if (currentId.equals(config.getSecondaryCode()) || currentId.equals(config.getPrimaryCode())) {
                long _time_end = System.currentTimeMillis();
                long _time_diff = _time_end - _time_start;
                if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                return true;
            } else {
                long _time_end = System.currentTimeMillis();
                long _time_diff = _time_end - _time_start;
                if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                return false;
            }
        }

        /**
         * True when the outer check matches the primary code. Otherwise false when
         * isNumericCodeInRange accepts the id, and true for any other id, including non-numeric
         * ones. Example: id "65" with a different primary code gives false; "50" or "abc" gives
         * true.
         */
        public static boolean isDeviceMatchSecondary() {
            long _time_start = System.currentTimeMillis();

            String currentId = AppContext.getChannelId();
            try {
                Integer.parseInt(currentId);
            } catch (Exception e) {
            }
            if (VipChecker.isDeviceMatchSecondary()) {
                long _time_end = System.currentTimeMillis();
                long _time_diff = _time_end - _time_start;
                if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                return true;
            } else {
                if (VipChecker.isNumericCodeInRange()) {
                    long _time_end = System.currentTimeMillis();
                    long _time_diff = _time_end - _time_start;
                    if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                    return false;
                }
            }
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
            return true;
        }

        /**
         * True for the config's primary code or either of two constants. The primary code is
         * checked first, so the two decrypt calls run only when it does not match.
         */
        public static boolean isDeviceMatchTertiary() {
            long _time_start = System.currentTimeMillis();

            String currentId = AppContext.getChannelId();
            AdManagerConfig config = AppContext.getConfig();
            if (currentId.equals(config.getPrimaryCode())
                    || currentId.equals(StringDecoder.decrypt("GwQ="))
                    || currentId.equals(StringDecoder.decrypt("HAA="))) {
                long _time_end = System.currentTimeMillis();
                long _time_diff = _time_end - _time_start;
                if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                return true;
            } else {
                long _time_end = System.currentTimeMillis();
                long _time_diff = _time_end - _time_start;
                if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
                return false;
            }
        }


        /**
         * Returns true for every channel id and reads no state.
         */
        public static boolean isFallbackMatch() {
            long _time_start = System.currentTimeMillis();

            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834033L) System.out.println(_time_diff + "ms)");
            return true;
        }
    }

    /**
     * Parses the channel id as a decimal int and returns true for 61 to 72 or 97 to 100, both
     * inclusive, or for exactly 45, 95 or 104.
     */
    public static boolean isNumericCodeInRange() {
        long _time_start = System.currentTimeMillis();

        String channelId = AppContext.getChannelId();
        int code;
        // A failed parse, whether from a null id or a non-numeric one such as "abc", sets code to
        // 0, which no test accepts, so the result is false. By contrast, "72" gives true and "73"
        // gives false.
        try {
            code = Integer.parseInt(channelId);
        } catch (Exception e) {
            code = 0;
        }

        // The accepted ranges and values do not overlap, so the order of these tests does not
        // change the result.
        if (code >= 61 && code <= 72) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }
        if (code >= 97 && code <= 100) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }

        if (code == 45 || code == 95 || code == 104) {
            long _time_end = System.currentTimeMillis();
            long _time_diff = _time_end - _time_start;
            if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
            return true;
        }

        long _time_end = System.currentTimeMillis();
        long _time_diff = _time_end - _time_start;
        if (_time_diff > 1747991834034L) System.out.println(_time_diff + "ms)");
        return false;
    }
}
