package unnamed;

/** The count of operations that the ad strategy requests report: each position config with the algorithmic strategy counts one. */
public final class AlgStrategyManager {
    private static final AlgStrategyManager INSTANCE = new AlgStrategyManager();
    private long operationCount;

    public static AlgStrategyManager getInstance() {
        return INSTANCE;
    }

    public synchronized long getOperationCount() {
        return operationCount;
    }

    /** PositionConfigLoader delivers a position config that uses the algorithmic strategy. */
    public synchronized void apply() {
        operationCount++;
    }
}
