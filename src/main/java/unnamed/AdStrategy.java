package unnamed;

/** How a bidding layer loads its ads. */
public interface AdStrategy {
    void load();

    boolean isActive();

    Runnable getTimeoutTask();

    void onRequestsFinished();

    void onAllFailed();

    void finish();
}
