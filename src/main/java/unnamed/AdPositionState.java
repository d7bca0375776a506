/*
 * A plain holder for one key's load run: the position config it got, its start time, an attempt
 * count and a set of flags, each read and written only through its own accessors, with no checks
 * linking them.
 */
package unnamed;

/**
 * State of one load run of an ad position, kept per key by {@link AdLoadManager2#getPositionState(String)}.
 */
public class AdPositionState {

    private AdPositionConfig config;
    private AdPositionConfig info;
    private long startTime;
    private int count;
    private boolean sampled;
    private boolean finished;
    private boolean processed;
    private boolean reset;
    private boolean isNew;
    private int level;
    private int priority;
    private int bucket;
    private String type;
    private String sourceId;

    /**
     * Replaces the held config rather than adding to a list; getConfig and getPositionConfig both
     * return it.
     */
    public void add(AdPositionConfig config) {
        this.config = config;
    }

    public AdPositionConfig getConfig() {
        return config;
    }

    public AdPositionConfig getPositionConfig() {
        return config;
    }

    public AdPositionConfig getInfo() {
        return info;
    }

    public boolean isEnabled() {
        // True only when a config is held and its override flag is exactly TRUE; a null flag
        // counts as false.
        return config != null && Boolean.TRUE.equals(config.getOverrideFlag());
    }

    /** A load result of this key is held. */
    public boolean hasLoader() {
        // Becomes true once add is given a non-null config, and add(null) turns it back to false.
        return config != null;
    }

    /** The outcome of this key has been processed (see AdLoadManager2.requestAd(String)). */
    public boolean isReady() {
        // Reads the flag set through setProcessed, not the finished flag.
        return processed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public boolean needsReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getLevel() {
        return level;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getBucket() {
        return bucket;
    }

    public String getType() {
        return type;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The source id is replaced, not merged, and no other method writes it.
     */
    public void updateSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
