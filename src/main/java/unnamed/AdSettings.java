package unnamed;

/** The ad layer's load settings: whether a layer loads its sources one after another. */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private boolean serialLoad;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean isSerialLoad() {
        return serialLoad;
    }
}
