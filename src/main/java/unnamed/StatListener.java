package unnamed;

/** Told by StatDispatcher, when it flushes, that cached stats wait: 3 for a forced flush, 2 otherwise. */
public interface StatListener {
    void onStatus(int flag);
}
