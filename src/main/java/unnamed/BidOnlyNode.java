package unnamed;

/** The bidding layer of a position's waterfall. */
public class BidOnlyNode extends BiddingLoaderChain {
    public BidOnlyNode(DeviceProfile profile) {
        super(profile);
    }
}
