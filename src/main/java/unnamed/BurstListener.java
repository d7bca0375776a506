package unnamed;

/** Told the running total of a burst of clicks. */
public interface BurstListener {
    void onBurst(int count);
}
