package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** Which ad position types and positions have had their first request reported (kept across starts). */
public final class AdPositionStats {
    private AdPositionStats() {
    }

    private static SPUtils prefs() {
        return SPUtils.getInstance("ad_position_stats");
    }

    public static boolean isTypeReported(int type) {
        return prefs().getBoolean("type_" + type);
    }

    public static void markTypeReported(int type) {
        prefs().put("type_" + type, true);
    }

    /** Whether the position's first request has been reported already. */
    public static boolean isPositionFirst(String position) {
        return prefs().getBoolean("position_" + position);
    }

    public static void markPositionShown(String position) {
        prefs().put("position_" + position, true);
    }
}
