package unnamed;

/**
 * State of one load run of an ad position (kept per key by {@link AdLoadManager2#getPositionState(String)}).
 */
public class AdPositionState {

    private AdPositionConfig config;
    private long startTime;
    private long count;
    private boolean sampled;
    private boolean finished;

    public void add(AdPositionConfig config) {
        this.config = config;
    }

    public AdPositionConfig getConfig() {
        return config;
    }

    public AdPositionConfig getPositionConfig() {
        return config;
    }

    public boolean isEnabled() {
        return config != null && Boolean.TRUE.equals(config.getOverrideFlag());
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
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
}
