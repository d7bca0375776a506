package unnamed;

/**
 * Stand-in for the ad server's server-to-server bidding service (ad services are not rebuilt): there is no bidding
 * server, so every bid request fails and the source falls back to no fill.
 */
public final class BiddingManager {

    private static final BiddingManager INSTANCE = new BiddingManager();

    private BiddingManager() {
    }

    public static BiddingManager getInstance() {
        return INSTANCE;
    }

    public void requestBid(String sourceName, long timeoutMs, String codeId, String sourceKey, Object extras,
                           long basePrice, BidCallback<?> callback) {
        callback.onFail(null);
    }
}
