package unnamed;

/** Whether an ad position bids in real time (its config request then takes the config's timeout); the config names no such position. */
public final class BidConfigChecker {
    private static final BidConfigChecker INSTANCE = new BidConfigChecker();

    public static BidConfigChecker getInstance() {
        return INSTANCE;
    }

    public boolean isBidPosition(String position) {
        return false;
    }

    /** A position's preset config; the app ships no preset positions, so the holder carries none. */
    public PresetPositionHolder getPreset(String position, boolean enabled) {
        return new PresetPositionHolder();
    }

    public PresetPositionHolder lookupPreset(String position, int type) {
        return new PresetPositionHolder();
    }
}
