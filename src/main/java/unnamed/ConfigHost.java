package unnamed;

/** A source of the report intervals (AdManagerConfig.getConfigHost()); it tells its listener when they change. */
public interface ConfigHost {

    interface IntervalListener {
        void onReschedule(long min, long max);
    }

    void setIntervalListener(IntervalListener listener);
}
